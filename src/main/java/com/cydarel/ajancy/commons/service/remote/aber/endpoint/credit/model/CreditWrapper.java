package com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.model;

/**
 * Body of POST /credit. No caller sends it.
 */
public class CreditWrapper {
}
