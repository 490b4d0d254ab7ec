/*
 * Cost subclass for a worker, with a nullable Boolean marking whether the cost is a service.
 * writeToParcel writes Cost's data, then the flag as one byte, then the worker. The private Parcel
 * constructor reads them back in that same order.
 */
package com.elsalia.entity.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.generic_data.Worker;

public class WorkerCost extends Cost {

    private Boolean service;
    private Worker worker;

    public WorkerCost() {

    }

    /**
     * Returns the boxed field, so the result is null when the flag was never set.
     */
    public Boolean isService() {
        return service;
    }

    public void setService(Boolean service) {
        this.service = service;
    }

    public Worker getWorker() {
        return worker;
    }

    public void setWorker(Worker worker) {
        this.worker = worker;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // 0 = null, 1 = true, 2 = false
        parcel.writeByte((byte) (service == null ? 0 : service ? 1 : 2));
        parcel.writeParcelable(worker, flags);
    }
    private WorkerCost(Parcel in) {
        super(in);
        byte tmpService = in.readByte();
        // Decoding checks only 0 and 1: 0 gives null, 1 gives true, and any other byte, such as
        // the 2 written for false, gives false.
        service = tmpService == 0 ? null : tmpService == 1;
        worker = in.readParcelable(Worker.class.getClassLoader());
    }


    public static final Parcelable.Creator<WorkerCost> CREATOR = new Parcelable.Creator<WorkerCost>() {
        @Override
        public WorkerCost createFromParcel(Parcel in) {
            return new WorkerCost(in);
        }

        @Override
        public WorkerCost[] newArray(int size) {
            return new WorkerCost[size];
        }
    };
}
