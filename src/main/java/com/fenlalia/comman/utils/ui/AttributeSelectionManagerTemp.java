/*
 * Tracks the value chosen for each product attribute, keeps only the packages matching every
 * choice, and pushes the values still reachable for each attribute to that attribute's list
 * adapter. setAtribute records a choice and runs searchAttributes. searchAttributes rebuilds the
 * per-key value sets, calls notifyAdapters to update adapters and build an id string, then reports
 * that id to the product-details fragment. addAdapter must be called for every attribute key
 * before any selection or reset, since adapters are looked up by key and used without a null
 * check.
 */
package com.fenlalia.comman.utils.ui;

import com.fenlalia.comman.utils.Utility;
import com.fenlalia.views.FragmentProductDetails;
import com.fenlalia.vos.AttributeVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class AttributeSelectionManagerTemp {


	private ArrayList<PackageVO> packageVOs;
	private ArrayList<AttributeVO> attributeVOs;

	private HashSet<String> attributeKeySet;
	private HashSet<String> selectedAttributeKeySet;
	private HashMap<String, String> selectedSubAttributeMap;
	private HashMap<String, HorizontalListAdapterAttribute> adapterMap; 
	/**
	 * Per attribute key, the values found in packages that match all current choices; cleared and
	 * rebuilt on each search.
	 */
	private HashMap<String, HashSet<SubAttributeVO> > currentlyAvailableSubAtrributesMap;
	private ProductDetailVO productDetailVO;
	private boolean isSingleProductConfigured=true;
	/**
	 * "yes" until the first choice after construction, then "false"; compared ignoring case.
	 */
	String initialSelectionState="yes";
	private String parentKey;

	FragmentProductDetails productDetailsFragment;
	private String uniqueId;

	public AttributeSelectionManagerTemp( FragmentProductDetails productDetailsFragment, ArrayList<PackageVO> packageVoList, ArrayList<AttributeVO> attributeVoList, ProductDetailVO productDetailVO){

		this.productDetailVO=productDetailVO;
		packageVOs=packageVoList;
		attributeVOs=attributeVoList;


		this.currentlyAvailableSubAtrributesMap= new HashMap<String, HashSet<SubAttributeVO>>(0);
		this.selectedSubAttributeMap= new HashMap<String, String>(0);
		this.selectedAttributeKeySet=new HashSet<String>(0);
		this.productDetailsFragment=productDetailsFragment;
		attributeKeySet=new HashSet<String>(0);


		initialSelectionState="yes";

		for (AttributeVO attributeVo: attributeVoList){

			attributeKeySet.add(attributeVo.getKey());

		}

		adapterMap=new HashMap<String, HorizontalListAdapterAttribute>(0);


	}


	public void setAtribute(String key, String id ){


		if(isSingleProductConfigured){
			// The first choice clears any earlier choices and marks that attribute's adapter as
			// the parent; later choices mark their adapter as not the parent.
			if(initialSelectionState.equalsIgnoreCase("yes")){

				selectedSubAttributeMap.clear();
				selectedAttributeKeySet.clear();

				adapterMap.get(key).setIsParent(true);
				parentKey=key;

				initialSelectionState="false";

			}

			else if(initialSelectionState.equalsIgnoreCase("false")){
				adapterMap.get(key).setIsParent(false);
			}

		}

		// When the previous search left isSingleProductConfigured false, a parent adapter loses
		// that mark.
		if(adapterMap.get(key).parent)
			if(!isSingleProductConfigured){
				Utility.debugger("jvs isSingleProductConfigured isParent true..." );
				adapterMap.get(key).setIsParent(false);
			}

		
		selectedSubAttributeMap.put(key, id);
		selectedAttributeKeySet.add(key);
		
		

		searchAttributes();

	}

	public void searchAttributes(){



		currentlyAvailableSubAtrributesMap.clear();

		for(PackageVO  packageVO: packageVOs){


			Utility.debugger("jvs selectedAttributeKeySet size.."+selectedAttributeKeySet.size());
			Utility.debugger("jvs package map.. "+packageVO.getAttributeMap());
			boolean isValid=true;
			for(String attributeKey: selectedAttributeKeySet){
				// A package matches only if its value for every chosen key equals the chosen id;
				// each package must contain every chosen key, or the lookup throws.
				isValid= isValid 
						&& packageVO.getAttributeMap().get(attributeKey).getId().equals(selectedSubAttributeMap.get(attributeKey)); 
			}



			if(isValid){
				for(String attributeKey: packageVO.getAttributeMap().keySet()){

					SubAttributeVO subAttributeVO=	new SubAttributeVO();
					subAttributeVO.setId(packageVO.getAttributeMap().get(attributeKey).getId());
					subAttributeVO.setParent_key(attributeKey);


					// Each matching package adds one new value object per key; how many stay
					// distinct in the set depends on SubAttributeVO's equality.
					if(currentlyAvailableSubAtrributesMap.get(attributeKey)!=null)
						currentlyAvailableSubAtrributesMap.get(attributeKey).add(subAttributeVO);

					else{

						HashSet<SubAttributeVO> newSubAttributeSet= new HashSet<SubAttributeVO> (0);
						newSubAttributeSet.add(subAttributeVO);
						currentlyAvailableSubAtrributesMap.put(attributeKey, newSubAttributeSet);
					}

				}




			}

		}

		notifyAdapters();
		
		Utility.debugger("jvs uniqueId " + uniqueId);
		productDetailsFragment.onAttributeChanged(uniqueId);
	}

	public void addAdapter(HorizontalListAdapterAttribute adapter ){


		adapterMap.put(adapter.getAttributeKey(), adapter);

	}



	public void notifyAdapters(){


		uniqueId = productDetailVO.getProductId();
		boolean isProductSet=true;
		for (String attributeKey: attributeKeySet){

			if(currentlyAvailableSubAtrributesMap.get(attributeKey)!=null ){

				Utility.debugger("jvs notifyadapter key size...."+currentlyAvailableSubAtrributesMap.get(attributeKey).size());

				// Across keys, this flag ends with the result for whichever key the set yields
				// last; any key with more than one value clears isProductSet.
				if(currentlyAvailableSubAtrributesMap.get(attributeKey).size()==1){
					Utility.debugger("jvs notifyadapter key size ifffff...");
					isSingleProductConfigured=false;
					Utility.debugger("jvs notifyadapter next id...."+currentlyAvailableSubAtrributesMap.get(attributeKey).iterator().next().getId());
					uniqueId+=currentlyAvailableSubAtrributesMap.get(attributeKey).iterator().next().getId();
					adapterMap.get(attributeKey).updateAttrbutes(currentlyAvailableSubAtrributesMap.get(attributeKey));

				}
				else{

					Utility.debugger("jvs notifyadapter key size elseeeee....");
					isSingleProductConfigured=true;

					uniqueId+=currentlyAvailableSubAtrributesMap.get(attributeKey).iterator().next().getId();
					adapterMap.get(attributeKey).updateAttrbutes(currentlyAvailableSubAtrributesMap.get(attributeKey));

					isProductSet=false;

				}
			}
			else{
				Utility.debugger("jvs notifyadapter key size elseeeee 2222....");
			}

		}

		// This replaces the id built in the loop: both callbacks get the first package's product
		// id, which needs at least one package, extended below only when every present key has one
		// value.
		uniqueId=packageVOs.get(0).getProductId();

		Utility.debugger("jvs notify isProductSet...."+isProductSet);
		if(isProductSet ){
			
			if(attributeVOs!=null){
				
				for(AttributeVO attributeVo:attributeVOs){
					if(currentlyAvailableSubAtrributesMap.get(attributeVo.getKey())!=null
							&& attributeVo.getKey()!=null){
						// Example: if only a package with colour "red" and size "S" matches, each
						// set holds one value and the fragment gets that product id followed by
						// "red" then "S", in attributeVOs order.
						uniqueId+=currentlyAvailableSubAtrributesMap.get(attributeVo.getKey()).iterator().next().getId();
						Utility.debugger("jvs notifyadapter uniqueId....."+uniqueId);
					}
					
				}
			}
			else{
				Utility.debugger("jvs notify attribute null..");
			}
			

			productDetailsFragment.onItemSelected(uniqueId);

		}


	}
	
	public void setInitialPackage(HashMap<String, SubAttributeVO> attributeMap){
		
		// Selects each attribute's value from the given map in attributeVOs order, running a full
		// search per call; the map must hold every key.
		for(AttributeVO attributeVo: attributeVOs){
			
			setAtribute(attributeVo.getKey(),attributeMap.get(attributeVo.getKey()).getId());
			
			
		}
		
	}

	public void resetAll(){

		selectedSubAttributeMap.clear();
		selectedAttributeKeySet.clear();
		currentlyAvailableSubAtrributesMap.clear();

		// Marks every value in each adapter's list as available and unselected and redraws it; the
		// parent mark and initial-selection state are left as they are.
		for (String key: attributeKeySet){


			for(SubAttributeVO attributeVO: adapterMap.get(key).getDataList()){



				attributeVO.setIsAvailable(true);
				attributeVO.setIsSelected(false);


			}

			adapterMap.get(key).refreshView();

		}


	}
	
	public interface OnAttributeChangeListener{
		
		public void onAttributeChanged(String uniqueId);
		public void onItemSelected(String uniqueId);
		
	}



}
