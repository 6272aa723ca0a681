package com.lanrelor.rubik.healthpedia.event;

/**
 * A tapped first-aid row: its id and name, posted on the bus.
 */
public class FristAidEvent {

    public long id;
    public String name;

    public FristAidEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
