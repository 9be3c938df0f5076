package com.dalmenex.mvp.bean;

/** A callback's element type; no screen reads its fields yet. */
public class ShopItemBean {
}
