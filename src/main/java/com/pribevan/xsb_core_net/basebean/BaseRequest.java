package com.pribevan.xsb_core_net.basebean;

/**
 * Base of the request beans; their public fields are sent as the request parameters.
 */
public class BaseRequest {
}
