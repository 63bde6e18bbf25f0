package com.cydarel.ajancy.commons.domain.model;

/**
 * One page of a list: its number counts from 1, size is the number of items per page.
 */
public interface Page {

    int size();

    int number();
}
