// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.TypeProduct;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalRecordSearchResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ProductInfo> productInfo;
	private String universalRecordLocatorCode;

	public List<ProductInfo> getProductInfo() {
		if (productInfo == null) {
			productInfo = new ArrayList<ProductInfo>();
		}
		return this.productInfo;
	}

	public String getUniversalRecordLocatorCode() {
		return universalRecordLocatorCode;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType
	public static class ProductInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String providerLocatorCode;
		private TypeProduct productType;

		public String getProviderLocatorCode() {
			return providerLocatorCode;
		}

		public TypeProduct getProductType() {
			return productType;
		}

	}

}
