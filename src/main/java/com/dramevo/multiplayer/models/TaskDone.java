/*
 * The reply nests its list twice: the tasks field is a TaskList, which itself wraps the List of
 * Tasks. Reaching the items takes getTasks().getTasks(), and either step is null when the reply
 * did not fill it.
 */
package com.dramevo.multiplayer.models;

import java.util.List;

/**
 * The daily task reply: the player's level and growth and the task list.
 */
public class TaskDone {
    private int level;
    private int growth;
    private TaskList tasks;

    public static class TaskList {
        private List<Tasks> tasks;

        public List<Tasks> getTasks() {
            return tasks;
        }
    }

    public int getLevel() {
        return level;
    }

    public int getGrowth() {
        return growth;
    }

    public TaskList getTasks() {
        return tasks;
    }
}
