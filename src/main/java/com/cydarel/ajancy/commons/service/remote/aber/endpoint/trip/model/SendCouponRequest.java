package com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model;

/**
 * Body of the coupon PUT /trips/{id}. No caller sends it.
 */
public class SendCouponRequest {
}
