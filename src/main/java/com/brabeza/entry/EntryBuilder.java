/*
 * Gathers an entry's values through setters, and any of them may stay null when unset. validate
 * checks them against the account the caller expects and lists what is wrong. describe writes the
 * values that are set as one line of words.
 */
package com.brabeza.entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Money;

/**
 * Collects the values of an entry from the data entry panel, checks them and describes the entry.
 */
public class EntryBuilder {

    private Account account;
    /**
     * Starts empty rather than null, since describe reads its length.
     */
    private String log = "";
    private Date date;
    private Date secondDate;
    private Date startDate;
    private Date endDate;
    private Money amount;
    private Money payment;
    private Money total;
    /**
     * Boxed so that null can mean no count was set.
     */
    private Integer count;

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSecondDate(Date secondDate) {
        this.secondDate = secondDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public void setPayment(Money payment) {
        this.payment = payment;
    }

    public void setTotal(Money total) {
        this.total = total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @return The messages for what is wrong with the entry; empty when it can be accepted
     */
    public ArrayList validate(Account target) {
        ArrayList errors = new ArrayList();
        // Accounts are compared by identity, so an equal but separate Account object fails.
        if (account == null || account != target) {
            errors.add("The entry belongs to no open account.");
        }
        // Either a single date or a start date satisfies this check.
        if (date == null && startDate == null) {
            errors.add("The entry has no date.");
        }
        // Order checks run only when both dates of a pair are set.
        if (date != null && secondDate != null && secondDate.before(date)) {
            errors.add("The second date lies before the first.");
        }
        if (startDate != null && endDate != null && endDate.before(startDate)) {
            errors.add("The end date lies before the start date.");
        }
        if (count != null && count <= 0) {
            errors.add("The count must be above zero.");
        }
        // Each of the three amounts is checked on its own, so two bad amounts add the same message
        // twice.
        for (Money money : new Money[]{amount, payment, total}) {
            if (money != null && money.getAmount() <= 0) {
                errors.add("The amount must be above zero.");
            }
            // Identity again: the money must be booked on the very target object.
            if (money != null && money.getAccount() != target) {
                errors.add("The amount is booked on another account.");
            }
        }
        return errors;
    }

    /** The entry in words. */
    public String describe() {
        SimpleDateFormat format = DateFormats.getDateFormat();
        // With no account the text starts empty, and the trim at the end drops the leading space.
        StringBuilder text = new StringBuilder(account == null ? "" : account.getTitle());
        appendDate(text, "on", date, format);
        appendDate(text, "and", secondDate, format);
        appendDate(text, "from", startDate, format);
        appendDate(text, "to", endDate, format);
        appendValue(text, "amount", amount);
        appendValue(text, "payment", payment);
        appendValue(text, "total", total);
        // Example: title Rent, a date and an amount of 2.5 per day give Rent on, then the short
        // date, then , amount 2.5 per day.
        appendValue(text, "count", count);
        appendValue(text, "note", log.length() == 0 ? null : log);
        return text.toString().trim();
    }

    private static void appendDate(StringBuilder text, String word, Date value, SimpleDateFormat format) {
        if (value != null) {
            text.append(' ').append(word).append(' ').append(format.format(value));
        }
    }

    private static void appendValue(StringBuilder text, String word, Object value) {
        if (value != null) {
            text.append(", ").append(word).append(' ').append(value);
        }
    }
}
