/*
 * Holds lists of Studio and Subjects. Unlike the other holders it has setters, which store the
 * given list itself, so code can build or replace either list after reading.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import java.util.List;

public class GetSubject {
    private List<Studio> studios;
    private List<Subjects> subjects;

    public List<Studio> getStudios() {
        return studios;
    }

    public void setStudios(List<Studio> studios) {
        this.studios = studios;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }
}
