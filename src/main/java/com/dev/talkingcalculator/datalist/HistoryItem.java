/*
 * Immutable pair of strings for one history row; the two getters return exactly what the
 * constructor got.
 */
package com.dev.talkingcalculator.datalist;

/**
 * One stored calculation: the equation and its answer. The row id is taken but not kept, since
 * nothing reads it.
 */
public class HistoryItem {

    private final String equation;
    private final String answer;

    public HistoryItem(String equation, String answer, String id) {
        this.equation = equation;
        this.answer = answer;
    }

    public String getEquation() {
        return equation;
    }

    public String getAnswer() {
        return answer;
    }
}
