/*
 * Holds one entry of the Massachusetts games JSON array. Gson fills the public fields from the
 * keys named in each SerializedName, and getters and setters wrap the same fields. Because the
 * fields are public, callers can also read or change them directly. Missing keys leave boxed
 * fields null and the primitive field zero.
 */
package com.prirorio.network.retrofit.massachussettsApi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Keep stops code shrinking from removing this class, which Gson only reaches through reflection.
 */
@Keep
public class MassachusettsGame {
    @Expose
    @SerializedName("gameType")
    public String gameType;
    /**
     * The three flags are boxed Booleans, so each reads null rather than false when its key is
     * missing.
     */
    @Expose
    @SerializedName("hasProgressiveJackpot")
    public Boolean hasProgressiveJackpot;
    @Expose
    @SerializedName("hasRapidDrawings")
    public Boolean hasRapidDrawings;
    @Expose
    @SerializedName("hasTwoDrawings")
    public Boolean hasTwoDrawings;
    @Expose
    @SerializedName("icon")
    public Icon icon;
    @Expose
    @SerializedName("identifier")
    public String identifier;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("odds")
    public String odds;
    /**
     * Price is a primitive double, so a missing key leaves 0.0, and that cannot be told apart from
     * a real zero price.
     */
    @Expose
    @SerializedName("price")
    public double price;
    /**
     * A missing "tags" key leaves this null rather than an empty list.
     */
    @Expose
    @SerializedName("tags")
    public List<String> tags = null;
    @Expose
    @SerializedName("topPrize")
    public Double topPrize;
    @Expose
    @SerializedName("topPrizeDisplay")
    public String topPrizeDisplay;

    public String getGameType() {
        return gameType;
    }

    /**
     * Can return null, so check the value before unboxing it to a boolean.
     */
    public Boolean getHasProgressiveJackpot() {
        return hasProgressiveJackpot;
    }

    public Boolean getHasRapidDrawings() {
        return hasRapidDrawings;
    }

    public Boolean getHasTwoDrawings() {
        return hasTwoDrawings;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getOdds() {
        return odds;
    }

    public double getPrice() {
        return price;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Null when "topPrize" was absent.
     */
    public Double getTopPrize() {
        return topPrize;
    }

    public String getTopPrizeDisplay() {
        return topPrizeDisplay;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setHasProgressiveJackpot(Boolean hasProgressiveJackpot) {
        this.hasProgressiveJackpot = hasProgressiveJackpot;
    }

    public void setHasRapidDrawings(Boolean hasRapidDrawings) {
        this.hasRapidDrawings = hasRapidDrawings;
    }

    public void setHasTwoDrawings(Boolean hasTwoDrawings) {
        this.hasTwoDrawings = hasTwoDrawings;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Takes a primitive double that is autoboxed, so this setter cannot reset topPrize back to
     * null.
     */
    public void setTopPrize(double topPrize) {
        this.topPrize = topPrize;
    }

    public void setTopPrizeDisplay(String topPrizeDisplay) {
        this.topPrizeDisplay = topPrizeDisplay;
    }
}
