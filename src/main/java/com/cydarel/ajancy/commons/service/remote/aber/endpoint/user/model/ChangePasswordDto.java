package com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model;

/**
 * Body of POST /users/change-password. No caller sends it.
 */
public class ChangePasswordDto {
}
