/*
 * Plain data holder with int fields power, rank, rankn, trophies and hTrophies and a String id,
 * each exposed through a getter and a setter, with no loading or checking of values.
 */
package com.dallevio.apps.utilities.brawlmate.models;

/**
 * Every int starts at 0 and id starts as an empty string, so an instance that has never been set
 * up returns zeros and an empty id rather than null.
 */
public class ProfileBrawleresModel {
    private int power = 0;
    private int rank =0;
    private int rankn =0;
    private int trophies =0;
    private int hTrophies =0;
    private String id = "";

    public String getId() {
        return id;
    }

    public int getPower() {
        return power;
    }

    public int getRank() {
        return rank;
    }

    public int getRankn() {
        return rankn;
    }

    public int getTrophies() {
        return trophies;
    }

    public int gethTrophies() {
        return hTrophies;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankn(int rankn) {
        this.rankn = rankn;
    }

    public void setTrophies(int trophies) {
        this.trophies = trophies;
    }

    public void sethTrophies(int hTrophies) {
        this.hTrophies = hTrophies;
    }
}
