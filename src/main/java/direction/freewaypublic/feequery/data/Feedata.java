/*
 * Holds one toll-fee query record with stations, vehicle class, tolls, split and road fields,
 * distance, runtime and a version string, all through plain getters and setters. Records are
 * Serializable, so they can be rebuilt from serialized forms. Equality and hashing both run
 * through toString, so two records match when every printed field prints the same text. The list
 * adapter reads distance, version, vehicle class and total toll from these records.
 */
package direction.freewaypublic.feequery.data;

import java.io.Serializable;

public class Feedata implements Serializable{
        	
    /**
     * Fixed serialization id for the Serializable contract.
     */
    private static final long serialVersionUID = 1L;

    private int entrystation;

    private int exitstation;

    private int flagstation;

    /**
     * Matched against VehicleType ids after String.valueOf, so class 6 finds the entry with id
     * "6".
     */
    private int vehicleclass;

    private int totaltoll;

    private byte splitsequence;

    private byte splitnumber;

    private byte roadid;

    private int ownertoll;

    private double distance;

    private int runtime;

    private String version;

    private int baseownerid;

    private int weightbase;

    
    public int getEntrystation() {
        return entrystation;
    }

    
    public void setEntrystation(int entrystation) {
        this.entrystation = entrystation;
    }

    
    public int getExitstation() {
        return exitstation;
    }

    
    public void setExitstation(int exitstation) {
        this.exitstation = exitstation;
    }

    
    public int getFlagstation() {
        return flagstation;
    }

    
    public void setFlagstation(int flagstation) {
        this.flagstation = flagstation;
    }

    
    public int getVehicleclass() {
        return vehicleclass;
    }

    
    public void setVehicleclass(int vehicleclass) {
        this.vehicleclass = vehicleclass;
    }

    
    public int getTotaltoll() {
        return totaltoll;
    }

    
    public void setTotaltoll(int totaltoll) {
        this.totaltoll = totaltoll;
    }

    
    public byte getSplitsequence() {
        return splitsequence;
    }

    
    public void setSplitsequence(byte splitsequence) {
        this.splitsequence = splitsequence;
    }

    
    public byte getSplitnumber() {
        return splitnumber;
    }

    
    public void setSplitnumber(byte splitnumber) {
        this.splitnumber = splitnumber;
    }

    
    public byte getRoadid() {
        return roadid;
    }

    
    public void setRoadid(byte roadid) {
        this.roadid = roadid;
    }

    
    public int getOwnertoll() {
        return ownertoll;
    }

    
    public void setOwnertoll(int ownertoll) {
        this.ownertoll = ownertoll;
    }

    
    public double getDistance() {
        return distance;
    }

    
    public void setDistance(double distance) {
        this.distance = distance;
    }

    
    public int getRuntime() {
        return runtime;
    }

    
    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    
    public String getVersion() {
        return version;
    }

    
    public void setVersion(String version) {
        this.version = version;
    }

    
    public int getBaseownerid() {
        return baseownerid;
    }

    
    public void setBaseownerid(int baseownerid) {
        this.baseownerid = baseownerid;
    }

    
    public int getWeightbase() {
        return weightbase;
    }

    
    public void setWeightbase(int weightbase) {
        this.weightbase = weightbase;
    }

    /**
     * Prints all fourteen fields in declaration order, for example ", distance=12.5" for a
     * distance of 12.5.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ entrystation=" + entrystation);
        sb.append(", exitstation=" + exitstation);
        sb.append(", flagstation=" + flagstation);
        sb.append(", vehicleclass=" + vehicleclass);
        sb.append(", totaltoll=" + getTotaltoll());
        sb.append(", splitsequence=" + splitsequence);
        sb.append(", splitnumber=" + splitnumber);
        sb.append(", roadid=" + roadid);
        sb.append(", ownertoll=" + getOwnertoll());
        sb.append(", distance=" + getDistance());
        sb.append(", runtime=" + runtime);
        sb.append(", version=" + version);
        sb.append(", baseownerid=" + baseownerid);
        sb.append(", weightbase=" + weightbase);
        sb.append("]");

        return sb.toString();
    }

    /**
     * Two records are equal when their toString texts match, so any field left out of toString
     * would be ignored here.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Feedata)) {
            return false;
        }
        Feedata other = (Feedata) obj;
        return this.toString().equals(other.toString());
    }

    /**
     * Uses the same toString text as equals, so equal records always share a hash code.
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Returns a fixed version-control keyword string and reads no instance state.
     */
    public static String getVERInfo() {
        return "$Date: 2015/03/27 08:54:16 $,$Author: devuser $,$Revision: 1.2 $";
    }
}
