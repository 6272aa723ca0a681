package com.lanrelor.rubik.location.event;

import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import java.util.List;

/**
 * Posted by HospitalperiheryFragment: either the places of one kind that arrived (status 0, with
 * the kind's flag), or the end of a load (the request's status and whether the list is empty).
 */
public class HospitalPeriheryEvent {
    public int status;
    public boolean isEmpty;
    public int flag;
    public List<ListItemHospitalPeriheryModel> datas;

    public HospitalPeriheryEvent(boolean isEmpty, int status) {
        this.isEmpty = isEmpty;
        this.status = status;
    }

    public HospitalPeriheryEvent(List<ListItemHospitalPeriheryModel> datas, int flag) {
        this.datas = datas;
        this.flag = flag;
    }
}
