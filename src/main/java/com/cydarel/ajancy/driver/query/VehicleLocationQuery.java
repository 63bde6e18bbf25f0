/*
 * Looks up a vehicle by the id fixed at construction and emits its location as a GeoJSON Point.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;

import rx.Observable;
import rx.functions.Func1;

public class VehicleLocationQuery extends BaseUseCase<Point> {

    private final DataRepository dataSource;
    private final String vehicleId;

    public VehicleLocationQuery(DataRepository dataSource, String vehicleId) {
        this.dataSource = dataSource;
        this.vehicleId = vehicleId;
    }

    @Override
    protected Observable<Point> createObservable() {
        // map turns each vehicle the repository emits into one Point, in the same order, and
        // passes errors through unchanged.
        return dataSource.getVehicle(vehicleId)
            .map(new Func1<Vehicle, Point>() {
                @Override
                public Point call(Vehicle vehicle) {
                    return vehicle.getLocation();
                }
            });
    }
}
