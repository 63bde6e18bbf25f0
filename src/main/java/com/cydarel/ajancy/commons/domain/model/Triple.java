package com.cydarel.ajancy.commons.domain.model;

/**
 * A Tuple with a third item joined to it.
 */
public class Triple<A, B, C> extends Tuple<A, B> {

    private final C item3;

    public Triple(Tuple<A, B> tuple, C item3) {
        super(tuple.getItem1(), tuple.getItem2());
        this.item3 = item3;
    }

    public C getItem3() {
        return item3;
    }
}
