package com.feelingk.iap.net;

/** Stand-in for the T store purchase library's item type; nothing here reads it. */
public class ItemAuth
{
}
