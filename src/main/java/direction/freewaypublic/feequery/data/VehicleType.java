/*
 * Supplies a fixed catalogue of ten vehicle types, each an id string paired with a display name.
 * The list is rebuilt on every call, and getById does a linear search over a fresh copy, so
 * callers never share or change one stored list.
 */
package direction.freewaypublic.feequery.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VehicleType implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public VehicleType(String id,String name){
		this.id=id;
		this.name=name;
	}
	
	/**
	 * Builds a new list each call with ids "1" through "10" in order; the switch covers every
	 * value of i, so the initial typeName is always replaced.
	 */
	public static List<VehicleType> getVehicleTypeList(){

		List<VehicleType> list = new ArrayList<VehicleType>(); 
		VehicleType vehicleType=null;
		String typeName = "客车";
		for(int i=1;i<=10;i++){
			switch (i) {
			case 1:
				typeName="客车1型车(7座及以下)";
				break;
			case 2:
				typeName="客车2型车(8至19座)";
				break;
			case 3:
				typeName="客车3型车(20至39座)";
				break;
			case 4:
				typeName="客车4型车(40及以上)";
				break;
			case 5:
				typeName="客车5型车";
				break;
			case 6:
				typeName="货车-二轴";
				break;
			case 7:
				typeName="货车-三轴";
				break;
			case 8:
				typeName="货车-四轴";
				break;
			case 9:
				typeName="货车-五轴";
				break;
			case 10:
				typeName="货车-六轴及以上";
				break;
			}
			vehicleType=new VehicleType(String.valueOf(i),typeName);
			list.add(vehicleType);

		}
		return list;
	}
	
    /**
     * Compares ids by exact string equality, so "1" matches but "01" or " 1" returns null, as does
     * a null id.
     */
    public static VehicleType getById(String id){
    	VehicleType vehicleType=null;
        List<VehicleType> all =VehicleType.getVehicleTypeList();
        Iterator<VehicleType> iterator=all.iterator();
        while(iterator.hasNext()){
        	vehicleType=iterator.next();
            if(vehicleType.getId().equals(id)){
                return vehicleType;
            }
        }
        return null;
    }
	
}
