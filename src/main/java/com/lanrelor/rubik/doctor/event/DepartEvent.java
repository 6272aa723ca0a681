package com.lanrelor.rubik.doctor.event;

/**
 * Posted by DepartClassFragment when a department row is tapped: the department's id and name.
 */
public class DepartEvent {

    public long id;
    public String name;

    public DepartEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
