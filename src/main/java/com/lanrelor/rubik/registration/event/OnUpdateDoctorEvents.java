package com.lanrelor.rubik.registration.event;

/**
 * Asks for the schedule of the doctor in one group of the doctor tree, by group position and name.
 */
public class OnUpdateDoctorEvents {

    public int groupPosition;
    public String doctorName;

    public OnUpdateDoctorEvents(int groupPosition, String doctorName) {
        this.groupPosition = groupPosition;
        this.doctorName = doctorName;
    }
}
