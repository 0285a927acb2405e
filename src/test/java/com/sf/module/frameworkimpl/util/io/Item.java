package com.sf.module.frameworkimpl.util.io;

import com.sf.framework.base.domain.IEntity;

import java.util.Date;

/** A row entity for the io tests: a text, a number, a date, a boolean and an empty note. */
public class Item implements IEntity {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final Double amount;

    private final Date date;

    private final boolean active;

    public Item(String name, Double amount, Date date, boolean active) {
        this.name = name;
        this.amount = amount;
        this.date = date;
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public Double getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Always null, so the tests cover an empty cell; it is written and read back as "".
     */
    public String getNote() {
        return null;
    }
}
