package com.dev.talkingcalculator.utils;

/**
 * Marks the classes that take part in a calculation's life: the calculator and history screens
 * and the history adapter.
 */
public interface CalculationListener {
}
