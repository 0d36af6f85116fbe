/*
 * Plain entity for one row of the COMMON_PROBLEMS table, mapped by CommonProblemsDao. All three
 * fields are objects, so any of them may be null, and id stays null until an insert assigns it.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A frequently asked question and its answer.
 */
public class CommonProblems {
    private Long id;
    private String problems;
    private String answer;

    public CommonProblems() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProblems() {
        return problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
