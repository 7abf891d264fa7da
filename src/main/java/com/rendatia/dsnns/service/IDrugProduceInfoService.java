package com.rendatia.dsnns.service;

import com.rendatia.dsnns.model.DrugProduceInfoEntity;

/**
 * DrugProduceInfo操作接口
 * 
 *
 */
public interface IDrugProduceInfoService {

	/**
	 * 保存生产商详细信息
	 * 
	 * @param drugPrudInfo
	 * @return 
	 * @throws Exception
	 */
	public DrugProduceInfoEntity saveDrugProduceInfo(DrugProduceInfoEntity drugPrudInfo) throws Exception;
	
}
