/*
 * Plain holder for one SUBJECTS row: a nullable Long id that SubjectsDao uses as the row key,
 * where null means not yet stored, plus a subject name.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A subject that studios are grouped under.
 */
public class Subjects {
    private Long id;
    private String subjectName;

    public Subjects() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
