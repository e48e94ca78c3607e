/*
 * Binary search over an array sorted in ascending order, using a comparator that must answer
 * exactly -1, 0 or 1 for element versus target.
 */
package direction.framework.android.util;

public class ArrayUtil {

	public interface Comparator<T1,T2>{
		public int compare(T1 obj1,T2 obj2);
	}
	
	public static class MaxMin{
		public int max;
		public int min;
		
		public MaxMin(int max,int min){
			this.max = max;
			this.min = min;
		}
	}
	
	/**
	 * Equal max and min give the matching index. Max -1 means the target lies above the last
	 * element, and min -1 means it lies below the first; otherwise the pair brackets it. Example:
	 * {10,20,30,40} searched for 25 narrows (3,0) to (3,1) to (2,1). Empty input gives (-1,-1).
	 */
	public static <T1,T2> MaxMin dichotomySearch(
			T1[] source,Comparator<T1,T2> comparer,T2 target){
		MaxMin result;
		if(source.length==0)	{
			result = new MaxMin(-1, -1);
		}else{
			MaxMin preMaxMin = null;
			result = new MaxMin(source.length-1, 0);
			if(source.length<=2){
				limitsSearch(source,result,comparer,target);				
			}else{
				while(result.max - result.min > 1 && result.max != -1 && result.min != -1){
					preMaxMin = result;
					limitsSearch(source,result,comparer,target);
				}
				if(result.max != result.min)
					result = preMaxMin;
			}			
		}
		return result;
	}
	
	private static<T1,T2> void limitsSearch(T1[] source,MaxMin maxMin,Comparator<T1,T2> comparer,T2 target){
		int rcMax = comparer.compare(source[maxMin.max], target);
		if(rcMax==0){
			maxMin.min = maxMin.max;
			return;
		}
		if(rcMax==-1){
			maxMin.min = maxMin.max;
			maxMin.max = -1;
			return;
		}
		
		int rcMin = comparer.compare(source[maxMin.min], target);
		if(rcMin==0){
			maxMin.max = maxMin.min;
			return;
		}
		if(rcMin==1){
			maxMin.max = maxMin.min;
			maxMin.min = -1;
			return;
		}
		
		int index = (maxMin.max+maxMin.min)/2;
		int rc = comparer.compare(source[index], target);
		if(rc==0){
			maxMin.min = index;
			maxMin.max = index;			
		}else if(rc==1){
			maxMin.max = index;
		}else if(rc==-1){
			maxMin.min = index;
		}
	}
}
