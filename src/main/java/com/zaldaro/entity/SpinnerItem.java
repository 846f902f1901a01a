package com.zaldaro.entity;

/**
 * One row of a SpinnerItemAdapter.
 */
public final class SpinnerItem {

    public String name;

    public SpinnerItem(String name) {
        this.name = name;
    }
}
