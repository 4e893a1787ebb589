/*
 * Each entry of MessageResponse.notice_list; the notice itself sits in account_notice_dto.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A row of the notice list as the server sends it.
 */
public class MessageWrapper {
    public Message account_notice_dto;
}
