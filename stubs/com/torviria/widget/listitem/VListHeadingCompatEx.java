// SKELETON (widgets helper, in progress): stands in for the UI kit class com.torviria.widget.listitem.VListHeadingCompatEx
package com.torviria.widget.listitem;

public class VListHeadingCompatEx {}
