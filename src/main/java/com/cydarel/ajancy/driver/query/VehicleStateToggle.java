/*
 * Flips a driver's vehicle between active and inactive. It loads the driver by id, reads the
 * vehicle's current state and writes the opposite state back through the repository, then emits
 * the vehicle that the repository returns.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.model.VehicleState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;

import rx.Observable;
import rx.functions.Func1;

public class VehicleStateToggle extends BaseUseCase<Vehicle> {

    private DataRepository dataSource;

    private String driverId;

    public VehicleStateToggle(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    public VehicleStateToggle withDriverId(String driverId) {
        this.driverId = driverId;

        return this;
    }

    @Override
    protected Observable<Vehicle> createObservable() {
        return dataSource.getDriverById(driverId)
            .flatMap(new Func1<Driver, Observable<Vehicle>>() {
                @Override
                public Observable<Vehicle> call(Driver driver) {
                    return toggleState(driver);
                }

                public Observable<Vehicle> toggleState(Driver driver) {
                    // Only ACTIVE becomes INACTIVE, and any other state becomes ACTIVE. The choice
                    // uses the state as loaded, so two toggles that both read before either write
                    // lands will write the same value.
                    if (driver.getVehicle().getState() == VehicleState.ACTIVE) {
                        return dataSource.setDriverVehicleState(driverId, VehicleState.INACTIVE);
                    } else {
                        return dataSource.setDriverVehicleState(driverId, VehicleState.ACTIVE);
                    }
                }
            });
    }
}
