package com.rendatia.dsnns.service;

import cn.mellazo.piats.drug.bill.dto.PartBillInfoDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeQueryResponseDTO;

import com.rendatia.dsnns.dto.BillDetailDTO;
import com.rendatia.dsnns.dto.DrugBaseInfoDTO;
import com.rendatia.dsnns.dto.ServerBillStatusPagerDTO;
import com.rendatia.dsnns.exception.DSNNSException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * IClientAndCenterInteractionService
 * 处理客户端和中心端交互的类
 * 
 */
public interface IClientAndCenterInteractionService {

	/**
	 * <p>获取当前系统时间</p>
	 * 
	 * @return 返回系统当前时间
	 */
	public Date getCurrentTime();
	
	/**
	 * <p>获取字典数据</p>
	 * 
	 * @return 返回字典数据
	 */
	public Map getDimData();
	
	/**
	 * 根据MD5码获取下载的资源
	 * 
	 * @param fileType 资源文件类型
	 * @param oldFileName 未下载完成的文件名
	 * @return 获取下载的资源是否成功
	 * @throws DSNNSException
	 */
	public boolean downloadResource(String fileType, String oldFileName) throws DSNNSException;
	
	/**
	 * 根据上级码整件码，获取对应的末端码
	 * <p />
	 * 此方法要注意使用问题，此方法是二次封装中心端接口，而对于客户端和调用者，传入的是上级码，则默认是传的末端码，
	 * 这里不会进行末端码判断，并且不会向中心端发起查询，而是会直接转为末端码，<b>使用的时候要特别注意。</b>
	 * 
	 * @param parentCode 上级码
	 * @return 返回末端码字符串
	 */
	public String queryNextMCodeByMCode(String parentCode);

	/**
	 * 根据整件码，获取对应的产品基础信息对象
	 * <p />
	 * 此方法要注意使用问题，此方法是二次封装中心端接口，同时不会对传入的码的级别作判断，切记传入的必须是整件码，不然会导致中心端异常问题。
	 * 
	 * @param piatsCode 整件码
	 * @return 返回产品基础信息对象
	 */
	public List<DrugBaseInfoDTO> queryDrugByMCode(String piatsCode) throws DSNNSException;
	
	/**
	 * <p>批量查询整件码信息，用于数据同步</p>
	 * 
	 * @param piatsCodeList 要查询的码数据
	 */
	public void queryMCodeFullInfoList(List<String> piatsCodeList) throws Exception;
	
	/**
	 * 查询分件码信息
	 * 
	 * @param entId
	 * @param cardNo
	 * @param mCodeList
	 * @return
	 * @throws Exception
	 */
    public PiatsCodeQueryResponseDTO queryPiatsCodeList(String entId, 
    		   String cardNo, List<String> mCodeList) throws Exception;
    
    /**
     * 查询中心服务器是否收到此票据
     * 
     * @param dateFrom
     * @param dateTo
     * @param status
     * @return
     * @throws DSNNSException
     */
    public ServerBillStatusPagerDTO queryServerBillStatus(String dateFrom, String dateTo, String status,
    			String pageNum, String pageSize, String totalNum, String entId ) throws DSNNSException;
	
    /**
	 * 根据码，获取包含此码的单据信息列表
	 * 
	 * @param piatsCode 查询的码
	 * @return 返回单据信息对象集合
	 * @throws DSNNSException 
	 */
    public List<PartBillInfoDTO> queryBillListByMCode(String piatsCode) throws DSNNSException;
	
	/**
	 * 获取服务端支持的某单据类型的所支持的出入库类型的单据状态和详情信息
	 * 
	 * @param billID 票据ID
	 * @param billType 票据类型
	 * @param billStatus 票据状态
	 * @return 返回某单据类型的出库和入库单据状态和详情信息
	 */
	public BillDetailDTO queryBillDetailInServer(String billID, String billType, String billStatus) throws DSNNSException;

	/**
	 * <p>检查当前用户是否允许操作证件号码</p>
	 * 
	 * @param certificationId 证件号码
	 * @return 返回当前用户是否允许操作证件号码
	 */
	public boolean isPermitedCertificationId(String certificationId) throws DSNNSException;	
	
	/**
	 * 获取中心服务器错误单据量
	 * @return
	 */
	public int getErrorBillCountInServer();
	
}
