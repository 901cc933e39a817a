/*
 * Keeps an amount, its unit and its account unchanged; toString shows the amount per unit, so 2.5
 * in DAY reads 2.5 per day.
 */
package com.brabeza;

/**
 * An amount in a unit, booked on an account.
 */
public class Money {

    private final double amount;
    private final Unit unit;
    private final Account account;

    public Money(double amount, Unit unit, Account account) {
        this.amount = amount;
        this.unit = unit;
        this.account = account;
    }

    public double getAmount() {
        return amount;
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return amount + " per " + unit.name().toLowerCase();
    }
}
