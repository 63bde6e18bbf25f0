package com.cydarel.ajancy.commons.service.remote.aber.endpoint.document.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of POST /documents. No caller uploads documents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Document {
}
