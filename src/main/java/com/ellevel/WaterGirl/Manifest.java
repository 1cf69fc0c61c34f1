/*
 * Holds this package's permission string for cloud-to-device messaging.
 */
package com.ellevel.WaterGirl;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String C2D_MESSAGE="com.ellevel.WaterGirl.permission.C2D_MESSAGE";
    }
 
}
