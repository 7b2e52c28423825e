/*
 * Maps integer network firm ids to named constants, with unknown (-1) as the fallback for any id
 * that is not listed.
 */
package com.hy.lib_statistics.entity;

public enum ToponAdsFirmType {
    Facebook(1),
    Admob(2),
    Inmobi(3),
    Flurry(4),
    Applovin(5),
    Mintegral(6),
    Mopub(7),
    tx(8),
    Chartboost(9),
    Tapjoy(10),
    Ironsource(11),
    UnityAds(12),
    Vungle(13),
    Adcolony(14),
    tt(15),
    JLCM(16),
    Oneway(17),
    JYS(19),
    Appnext(21),
    bd(22),
    Nend(23),
    Maio(24),
    StartApp(25),
    SuperAwesome(26),
    ks(28),
    Sigmob(29),
    myTarget(32),
    MyOffer(35),
    Ogury(36),
    Fyber(37),
    hw(39),
    Helium(40),
    Kidoz(45),
    MM(49),
    Pangle(50),
    Klevin(51),
    TopOnAdx(66),
    Appic(100396),
    ubix(100523),
    Adscope(100554),
    gromore(100939),
    msdk(100980),
    iqy(101488),
    unknown(-1);

    public int networkFirmId;

    ToponAdsFirmType(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    /**
     * Linear scan over values(). For example, 22 returns bd, while 18 returns unknown because no
     * constant uses it. Passing -1 also yields unknown, through a match on its own id.
     */
    public static ToponAdsFirmType getAdsFirmType(int networkFirmId) {
        ToponAdsFirmType[] values = values();
        for (ToponAdsFirmType firmType : values) {
            if (firmType.getNetworkFirmId() == networkFirmId) {
                return firmType;
            }
        }
        return unknown;
    }
}
