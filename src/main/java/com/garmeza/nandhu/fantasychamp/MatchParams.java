/*
 * Serializable bag of string fields describing one match, each read and written through a plain
 * getter and setter with no checks. Every field is null until its setter runs; in the code shown
 * only slideimage is set, from a database child's SlideImage value.
 */
package com.garmeza.nandhu.fantasychamp;

import java.io.Serializable;

/**
 * Serializable, so instances can be written by Java serialization, for example as an Intent extra;
 * every field is a String, which serializes.
 */
public class MatchParams implements Serializable {
    String id;
    String premiumteam1;
    String premiumteam2;
    String premiumteam3;
    /**
     * Filled by MainScreen with the child's SlideImage value, or with an empty string when that
     * child has none, so getSlideimage never returns null for those objects.
     */
    String slideimage;
    String team1logo;
    String team2logo;
    String dateandtime;
    String matchinfo;
    String riskteam;
    String safeteam;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * match and matchleague are declared among the methods but are fields like the others, all
     * package-private, so same-package code can also reach them directly.
     */
    String match;


    public String getPremiumteam1() {
        return premiumteam1;
    }

    public void setPremiumteam1(String premiumteam1) {
        this.premiumteam1 = premiumteam1;
    }

    public String getPremiumteam2() {
        return premiumteam2;
    }

    public void setPremiumteam2(String premiumteam2) {
        this.premiumteam2 = premiumteam2;
    }

    public String getPremiumteam3() {
        return premiumteam3;
    }

    public void setPremiumteam3(String premiumteam3) {
        this.premiumteam3 = premiumteam3;
    }

    String matchleague;

    public String getSlideimage() {
        return slideimage;
    }

    public void setSlideimage(String slideimage) {
        this.slideimage = slideimage;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getMatchleague() {
        return matchleague;
    }

    public void setMatchleague(String matchleague) {
        this.matchleague = matchleague;
    }

    public String getTeam1logo() {
        return team1logo;
    }

    public void setTeam1logo(String team1logo) {
        this.team1logo = team1logo;
    }

    public String getTeam2logo() {
        return team2logo;
    }

    public void setTeam2logo(String team2logo) {
        this.team2logo = team2logo;
    }

    public String getDateandtime() {
        return dateandtime;
    }

    public void setDateandtime(String dateandtime) {
        this.dateandtime = dateandtime;
    }

    public String getRiskteam() {
        return riskteam;
    }

    public void setRiskteam(String riskteam) {
        this.riskteam = riskteam;
    }

    public String getSafeteam() {
        return safeteam;
    }

    public void setSafeteam(String safeteam) {
        this.safeteam = safeteam;
    }

    public String getMatchinfo() {
        return matchinfo;
    }

    public void setMatchinfo(String matchinfo) {
        this.matchinfo = matchinfo;
    }
}
