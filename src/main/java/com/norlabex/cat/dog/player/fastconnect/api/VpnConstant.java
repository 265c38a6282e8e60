package com.norlabex.cat.dog.player.fastconnect.api;

// Part of the stand-in for the device VPN client (no tunnel is opened): the keys of the VPN
// profile, used both as preference keys and as the service's extras.
public class VpnConstant {
    /**
     * OpenVpnService.connect checks only address, username and password for non-empty values. type
     * is carried but never checked.
     */
    public static final String address = "vpn_address";
    public static final String username = "vpn_username";
    public static final String password = "vpn_password";
    public static final String type = "vpn_type";
}
