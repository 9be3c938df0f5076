package me.zalverel.bean;

import java.io.Serializable;

/** Base of the list items of the refreshable lists. */
public class BaseRefreshEntity implements Serializable {
}
