package com.torvobex.transportcompany.transportmanager.buisnessobject;

/**
 * An untracked or never-tracked vehicle with its driver: the fields of an idle vehicle plus the
 * vehicle type code. Sorted by vehicle name, or by the vehicle type code when there is no name.
 */
public class OthersVehicle extends IdleVehicle implements Comparable<OthersVehicle> {

    private String vehicleTypeCode;

    public String getVehicleTypeCode() {
        return vehicleTypeCode == null ? "" : vehicleTypeCode;
    }

    public void setVehicleTypeCode(String vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    private String sortName() {
        // An empty name falls back to the type code, so names and codes sort together. "Bus" sorts
        // before an unnamed vehicle with code "VAN", and two vehicles with neither compare equal.
        return getVehicleName().length() > 0 ? getVehicleName() : getVehicleTypeCode();
    }

    @Override
    public int compareTo(OthersVehicle other) {
        return sortName().compareTo(other.sortName());
    }
}
