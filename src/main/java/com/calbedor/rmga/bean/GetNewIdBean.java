package com.calbedor.rmga.bean;

/**
 * The personal centre's answer to HttpMethods.getNews; its caller reads nothing from it.
 */
public class GetNewIdBean {
}
