/*
 * Combines three repository counts, pending, completed and accepted trips, into one Triple emitted
 * by the use case's observable. The first two counts are zipped into a Tuple, which is then zipped
 * with the accepted count, and the Triple is built from that tuple and the third value.
 */
package com.cydarel.ajancy.driver.query;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.model.Triple;
import com.cydarel.ajancy.commons.domain.model.Tuple;
import com.cydarel.ajancy.commons.domain.task.BaseUseCase;

import rx.Observable;
import rx.functions.Func2;

public class CombinedTripCountsQuery extends BaseUseCase<Triple<Long, Long, Long>> {

    private DataRepository dataSource;

    public CombinedTripCountsQuery(DataRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected Observable<Triple<Long, Long, Long>> createObservable() {
        // zipWith pairs emissions by position and ends with the shortest source, so each Triple
        // needs one value from every count. If any count emits nothing, no Triple is produced, and
        // an error from any of the three fails the whole result.
        return dataSource.countPendingTrips()
            .zipWith(dataSource.countCompletedTrips(), new Func2<Long, Long, Tuple<Long, Long>>() {
                @Override
                public Tuple<Long, Long> call(Long pendingCount, Long completedCount) {
                    return toTuple(pendingCount, completedCount);
                }

                public Tuple<Long, Long> toTuple(Long pendingCount, Long completedCount) {
                    return new Tuple<>(pendingCount, completedCount);
                }
            })
            .zipWith(dataSource.countAcceptedTrips(), new Func2<Tuple<Long, Long>, Long, Triple<Long, Long, Long>>() {
                @Override
                public Triple<Long, Long, Long> call(Tuple<Long, Long> tuple, Long acceptedCount) {
                    return toTriple(tuple, acceptedCount);
                }

                public Triple<Long, Long, Long> toTriple(Tuple<Long, Long> tuple, Long acceptedCount) {
                    return new Triple<>(tuple, acceptedCount);
                }
            });
    }
}
