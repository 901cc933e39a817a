/*
 * Checks EntryBuilder's validation against the account the entry should belong to, and the text
 * that describe() builds. goodEntry() sets the fields an entry needs so that validate() returns no
 * messages. assertRefused() changes one thing and expects exactly one message, which also shows
 * that each rule reports on its own.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.function.Consumer;

import org.junit.Test;

import com.brabeza.Account;
import com.brabeza.Money;
import com.brabeza.Unit;

public class EntryBuilderTest {

    private final Account account = new Account(7, "Rent", new GregorianCalendar(2020, 0, 1).getTime());
    private final Date date = new GregorianCalendar(2024, 2, 15).getTime();
    private final Date dayBefore = new GregorianCalendar(2024, 2, 14).getTime();

    private EntryBuilder goodEntry() {
        EntryBuilder builder = new EntryBuilder();
        builder.setAccount(account);
        builder.setDate(date);
        // 12.5 per month on the same account; the description is expected to read amount 12.5 per
        // month.
        builder.setAmount(new Money(12.5, Unit.MONTH, account));
        return builder;
    }

    private void assertRefused(String message, Consumer<EntryBuilder> change) {
        EntryBuilder builder = goodEntry();
        change.accept(builder);
        assertEquals(Collections.singletonList(message), builder.validate(account));
    }

    @Test
    public void goodEntryPassesAndIsDescribed() {
        EntryBuilder builder = goodEntry();
        assertTrue(builder.validate(account).isEmpty());
        String text = builder.describe();
        // The date in the text uses the program's shared date format, so the expectation is built
        // with the same format.
        assertTrue(text, text.startsWith("Rent on " + DateFormats.getDateFormat().format(date)));
        assertTrue(text, text.contains("amount 12.5 per month"));
    }

    @Test
    public void eachRuleRefusesTheEntryAlone() {
        // Opened on the entry date, but a different account from the one validate() checks
        // against.
        Account other = new Account(8, "Other", date);
        assertRefused("The entry has no date.", b -> b.setDate(null));
        // The second date a day before the first.
        assertRefused("The second date lies before the first.", b -> b.setSecondDate(dayBefore));
        assertRefused("The end date lies before the start date.", b -> {
            b.setStartDate(date);
            b.setEndDate(dayBefore);
        });
        assertRefused("The count must be above zero.", b -> b.setCount(0));
        assertRefused("The amount must be above zero.", b -> b.setAmount(new Money(0, Unit.DAY, account)));
        // A total booked on another account is refused even though it lies above zero.
        assertRefused("The amount is booked on another account.", b -> b.setTotal(new Money(3, Unit.DAY, other)));
        assertRefused("The entry belongs to no open account.", b -> b.setAccount(null));
        // An account other than the validated one counts as no open account, just like null.
        assertRefused("The entry belongs to no open account.", b -> b.setAccount(other));
    }
}
