/*
 * Carries the id and name of a selected doctor as one event value.
 */
package com.lanrelor.rubik.doctor.event;

public class DoctorEvent {

    public long id;
    public String name;

    public DoctorEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
