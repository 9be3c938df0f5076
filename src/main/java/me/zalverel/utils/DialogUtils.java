package me.zalverel.utils;

/** The same dialogs as util.DialogUtils. */
public class DialogUtils extends me.zalverel.util.DialogUtils {
}
