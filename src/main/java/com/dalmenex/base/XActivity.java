package com.dalmenex.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity whose lifecycle ends its requests.
 */
public class XActivity extends RxAppCompatActivity {
}
