/*
 * Stands in for the center server (not available): its REST services, one class per interface of
 * the center's client library, answering from the stand-in's data.
 */
package standin.center;

import cn.mellazo.piats.drug.bill.dto.BillStatusDTO;
import cn.mellazo.piats.drug.bill.dto.BillStatusPage;
import cn.mellazo.piats.drug.bill.dto.PartBillInfoDTO;
import cn.mellazo.piats.drug.bill.webservice.BillWebService;
import cn.mellazo.piats.drug.core.dto.BillDTO;
import cn.mellazo.piats.drug.core.dto.BillErrInfoDTO;
import cn.mellazo.piats.drug.core.dto.BillInDTO;
import cn.mellazo.piats.drug.core.dto.BillInSpecInfoDTO;
import cn.mellazo.piats.drug.core.dto.BillOutDTO;
import cn.mellazo.piats.drug.core.dto.BillOutSpecInfoDTO;
import cn.mellazo.piats.drug.core.dto.BillRetailOutDTO;
import cn.mellazo.piats.drug.core.dto.BillRetailUserDTO;
import cn.mellazo.piats.drug.core.dto.BillUploadErrDTO;
import cn.mellazo.piats.drug.core.dto.CodeDTO;
import cn.mellazo.piats.drug.core.dto.CodeInfoToClientDTO;
import cn.mellazo.piats.drug.core.dto.CodeInfoToClientListDTO;
import cn.mellazo.piats.drug.core.dto.CodeProduceInfoDTO;
import cn.mellazo.piats.drug.core.dto.CodeProfileDTO;
import cn.mellazo.piats.drug.core.dto.DrugSumDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeBaseInfoDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeInfoDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeProduceInfoDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeQueryResponseDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeQueryResultDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeStatusInfoDTO;
import cn.mellazo.piats.drug.core.dto.UploadBillDTO;
import cn.mellazo.piats.drug.core.webservice.BillUploadErrWebService;
import cn.mellazo.piats.drug.core.webservice.CodeChildsService;
import cn.mellazo.piats.drug.core.webservice.CodeInfoWebService;
import cn.mellazo.piats.drug.core.webservice.CommonInfoService;
import cn.mellazo.piats.drug.core.webservice.FindUploadedBillService;
import cn.mellazo.piats.drug.core.webservice.LogCurrUserWebService;
import cn.mellazo.piats.drug.file.dto.FileInfoDTO;
import cn.mellazo.piats.drug.file.dto.UpdateInfoDTO;
import cn.mellazo.piats.drug.file.webservice.ClientUpdateService;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import standin.center.CenterData.Batch;
import standin.center.CenterData.Bill;
import standin.center.CenterData.BillCode;
import standin.center.CenterData.Code;
import standin.center.CenterData.Drug;
import standin.center.CenterData.Enterprise;
import standin.center.CenterData.UpdatePackage;

class Services {

	/** The resource objects to register, all over one data set. */
	static List<Object> all(CenterData data) {
		return Arrays.<Object>asList(new CommonInfo(data), new LogCurrUser(data), new BillUploadErr(data), new CodeChilds(data),
				new CodeInfo(data), new FindUploadedBill(data), new Bills(data), new ClientUpdate(data));
	}

	public static class CommonInfo implements CommonInfoService {
		private final CenterData data;

		CommonInfo(CenterData data) {
			this.data = data;
		}

		public String getDate() {
			return String.valueOf(System.currentTimeMillis());
		}

		/** {"BILL_TYPE":{"102":"采购入库",…},…}, values as JSON strings. */
		public String getAllDicInfo() {
			synchronized (data) {
				StringBuilder sb = new StringBuilder("{");
				for (Map.Entry<String, Map<String, String>> d : data.dictionaries.entrySet()) {
					sb.append(sb.length() > 1 ? "," : "").append(json(d.getKey())).append(":{");
					int n = 0;
					for (Map.Entry<String, String> e : d.getValue().entrySet()) {
						sb.append(n++ > 0 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
					}
					sb.append('}');
				}
				return sb.append('}').toString();
			}
		}
	}

	public static class LogCurrUser implements LogCurrUserWebService {
		private final CenterData data;

		LogCurrUser(CenterData data) {
			this.data = data;
		}

		public String validateStatus(String certificationId) {
			synchronized (data) {
				for (Enterprise e : data.enterprises.values()) {
					if (e.certifications.contains(certificationId)) {
						return "1";
					}
				}
				return "0";
			}
		}
	}

	public static class BillUploadErr implements BillUploadErrWebService {
		private final CenterData data;

		BillUploadErr(CenterData data) {
			this.data = data;
		}

		public String getBillUploadErrByEntId(String entId) {
			synchronized (data) {
				int n = 0;
				for (Bill b : data.bills) {
					if (b.entId.equals(entId) && "5".equals(b.status)) {
						n++;
					}
				}
				return String.valueOf(n);
			}
		}
	}

	public static class CodeChilds implements CodeChildsService {
		private final CenterData data;

		CodeChilds(CenterData data) {
			this.data = data;
		}

		/** [{"mCode":"…","mCodeLevel":"1","mCodeLevelNm":"一级码"},…], the direct children. */
		public String findChildCodes(String code) {
			synchronized (data) {
				Code c = data.codes.get(code);
				StringBuilder sb = new StringBuilder("[");
				if (c != null) {
					for (Code child : c.children) {
						sb.append(sb.length() > 1 ? "," : "").append("{\"mCode\":").append(json(child.code)).append(",\"mCodeLevel\":")
								.append(json(child.level)).append(",\"mCodeLevelNm\":").append(json(data.levelName(child.level)))
								.append('}');
					}
				}
				return sb.append(']').toString();
			}
		}
	}

	public static class CodeInfo implements CodeInfoWebService {
		private final CenterData data;

		CodeInfo(CenterData data) {
			this.data = data;
		}

		public CodeInfoToClientDTO getCodeInfo(String code) {
			synchronized (data) {
				Code c = data.codes.get(code);
				return c == null ? null : codeInfo(c);
			}
		}

		public CodeInfoToClientListDTO getCodeInfoList(String codes, String split) {
			synchronized (data) {
				List<CodeInfoToClientDTO> list = new ArrayList<CodeInfoToClientDTO>();
				for (String code : splitCodes(codes, split)) {
					Code c = data.codes.get(code);
					if (c != null) {
						list.add(codeInfo(c));
					}
				}
				CodeInfoToClientListDTO dto = new CodeInfoToClientListDTO();
				dto.setList(list);
				return dto;
			}
		}

		/** One result per code: errCode 2 for an unknown code, 3 for all when entId is unknown. */
		public PiatsCodeQueryResponseDTO piatsCodeQuery(String entId, String cardNo, String codes) {
			synchronized (data) {
				List<PiatsCodeQueryResultDTO> results = new ArrayList<PiatsCodeQueryResultDTO>();
				for (String code : splitCodes(codes, ",")) {
					PiatsCodeQueryResultDTO r = new PiatsCodeQueryResultDTO();
					r.setPiatsCode(code);
					Code c = data.codes.get(code);
					if (entId == null || !data.enterprises.containsKey(entId)) {
						r.setErrCode("3");
					} else if (c == null) {
						r.setErrCode("2");
					} else {
						r.setErrCode("");
						r.setPiatsCodeInfo(piatsCodeInfo(c));
					}
					results.add(r);
				}
				PiatsCodeQueryResponseDTO dto = new PiatsCodeQueryResponseDTO();
				dto.setPiatsCodeQueryResultList(results);
				return dto;
			}
		}

		private CodeInfoToClientDTO codeInfo(Code c) {
			CodeInfoToClientDTO dto = new CodeInfoToClientDTO();
			dto.setCode(c.code);
			dto.setParentCode(c.parent);
			dto.setPackageLevel(Integer.valueOf(c.level));
			List<CodeProduceInfoDTO> produce = new ArrayList<CodeProduceInfoDTO>();
			for (Map.Entry<String, Integer> u : c.units.entrySet()) {
				Batch b = data.batches.get(u.getKey());
				Drug d = data.drugs.get(b.drugId);
				CodeProduceInfoDTO p = new CodeProduceInfoDTO();
				p.setDrugId(d.drugId);
				p.setDrugPhysicName(d.physicName);
				p.setProductName(d.productName);
				p.setProductCode(d.productCode);
				p.setPhysicCode(d.physicCode);
				p.setPhysicType(d.physicType);
				p.setPhysicDetailType(Integer.valueOf(d.physicDetailType));
				p.setPrepnType(d.prepnType);
				p.setPrepnSpec(d.prepnSpec);
				p.setPrepnUnit(d.prepnUnit);
				p.setPkgSpec(d.pkgSpec);
				p.setPkgSpecUnit(d.pkgUnit);
				p.setPkgNum(Integer.valueOf(d.pkgNum));
				p.setEan(d.ean);
				p.setAuthorizedNo(d.authorizedNo);
				p.setEntId(d.companyId);
				p.setEntName(data.entName(d.companyId));
				List<CodeProfileDTO> res = new ArrayList<CodeProfileDTO>();
				for (String[] r : d.resCodes) {
					CodeProfileDTO cp = new CodeProfileDTO();
					cp.setCodeVersion(Integer.valueOf(r[0]));
					cp.setCodeLevel(r[1]);
					cp.setPkgRatio(r[2]);
					cp.setResCode(r[3]);
					res.add(cp);
				}
				p.setResCodeInfo(res);
				p.setProduceInfoId(b.id);
				p.setProductBatchNo(b.batchNo);
				p.setProductDate(b.productDate);
				p.setExprieDate(CenterData.format(b.expireDate, "yyyyMMdd"));
				p.setDrugNum(u.getValue());
				produce.add(p);
			}
			dto.setCodeProduceInfo(produce);
			return dto;
		}

		private PiatsCodeInfoDTO piatsCodeInfo(Code c) {
			PiatsCodeInfoDTO info = new PiatsCodeInfoDTO();
			info.setPackageLevel(Integer.parseInt(c.level));
			Drug d = data.drugs.get(data.batches.get(c.units.keySet().iterator().next()).drugId);
			info.setFlag(Integer.parseInt(d.flag));
			PiatsCodeBaseInfoDTO base = new PiatsCodeBaseInfoDTO();
			base.setDrugEntBaseInfoId(d.drugId);
			base.setIsMedicareDrug(d.medicareId.length() > 0 ? "1" : "0");
			base.setMedicareDrugId(d.medicareId);
			base.setPackageSpec(d.pkgSpec);
			base.setPhysicName(d.physicName);
			base.setPrepnSpec(d.prepnSpec);
			base.setPrepnType(d.prepnType);
			base.setProduceEntSeqNo(d.companyId);
			base.setApproveNo(d.authorizedNo);
			info.setPiatsCodeBaseInfo(base);
			List<PiatsCodeProduceInfoDTO> produce = new ArrayList<PiatsCodeProduceInfoDTO>();
			for (Map.Entry<String, Integer> u : c.units.entrySet()) {
				Batch b = data.batches.get(u.getKey());
				Drug bd = data.drugs.get(b.drugId);
				PiatsCodeProduceInfoDTO p = new PiatsCodeProduceInfoDTO();
				p.setBatchNo(b.batchNo);
				p.setCodeCount(String.valueOf(u.getValue()));
				p.setPrepnCount(String.valueOf(u.getValue() * Integer.parseInt(bd.pkgNum)));
				p.setProduceDate(CenterData.format(b.productDate, "yyyy-MM-dd"));
				p.setExpireDate(CenterData.format(b.expireDate, "yyyy-MM-dd"));
				p.setProduceEntName(data.entName(bd.companyId));
				produce.add(p);
			}
			info.setPiatsCodeProduceInfoList(produce);
			PiatsCodeStatusInfoDTO st = new PiatsCodeStatusInfoDTO();
			st.setStatus(c.status);
			if ("I".equals(c.status)) {
				st.setInEntName(data.entName(c.ent));
			} else if ("O".equals(c.status)) {
				st.setToEntName(data.entName(c.toEnt));
			} else if ("S".equals(c.status)) {
				st.setSaledEntName(data.entName(c.ent));
				st.setSaledTime(CenterData.format(c.time, DownloadFiles.TIME));
			}
			info.setPiatsCodeStatusInfo(st);
			return info;
		}
	}

	public static class FindUploadedBill implements FindUploadedBillService {
		private final CenterData data;

		FindUploadedBill(CenterData data) {
			this.data = data;
		}

		/** The bill of the calling enterprise (by its session; any enterprise without one). */
		public UploadBillDTO findUploadedBill(String billId, Integer billType, String billStatus) {
			synchronized (data) {
				Enterprise ent = data.enterpriseBySession(ResteasyProviderFactory.getContextData(HttpServletRequest.class));
				for (Bill b : data.bills) {
					if (b.billId.equals(billId) && (billType == null || b.type.equals(String.valueOf(billType)))
							&& (ent == null || ent.id.equals(b.entId))) {
						return uploadBill(b);
					}
				}
				return null;
			}
		}

		private UploadBillDTO uploadBill(Bill b) {
			UploadBillDTO dto = new UploadBillDTO();
			List<CodeDTO> codeList = new ArrayList<CodeDTO>();
			for (BillCode bc : b.codes) {
				codeList.add(codeDto(bc));
			}
			if (CenterData.IN_TYPES.contains(b.type)) {
				BillInDTO in = new BillInDTO();
				header(b, in);
				in.setFromUserId(b.partner);
				in.setCodeListDTO(codeList);
				for (BillCode bc : b.codes) {
					if (bc.customerID.length() > 0) {
						in.setCustomerID(bc.customerID);
						in.setCustomerIDType(bc.customerIDType);
						break;
					}
				}
				if (b.returnType.length() > 0 || b.returnCase.length() > 0) {
					BillInSpecInfoDTO spec = new BillInSpecInfoDTO();
					spec.setReturnType(toInteger(b.returnType));
					spec.setReturnReason(b.returnCase);
					in.setBillInSpecInfo(spec);
				}
				dto.setBillIn(in);
			} else if (CenterData.RETAIL_TYPES.contains(b.type)) {
				BillRetailOutDTO out = new BillRetailOutDTO();
				header(b, out);
				out.setCodeListDTO(codeList);
				List<BillRetailUserDTO> users = new ArrayList<BillRetailUserDTO>();
				List<String> seen = new ArrayList<String>();
				for (BillCode bc : b.codes) {
					if (bc.customerID.length() > 0 && !seen.contains(bc.customerIDType + "/" + bc.customerID)) {
						seen.add(bc.customerIDType + "/" + bc.customerID);
						BillRetailUserDTO u = new BillRetailUserDTO();
						u.setCustomerID(bc.customerID);
						u.setCustomerIDType(bc.customerIDType);
						users.add(u);
					}
				}
				out.setRetailUsers(users);
				dto.setBillRtail(out);
			} else {
				BillOutDTO out = new BillOutDTO();
				header(b, out);
				out.setCodeListDTO(codeList);
				BillOutSpecInfoDTO spec = new BillOutSpecInfoDTO();
				spec.setReturnType(toInteger(b.returnType));
				spec.setReturnReason(CenterData.emptyToNull(b.returnCase));
				spec.setDestroyType(toInteger(b.destroyType));
				spec.setDestroyReason(CenterData.emptyToNull(b.destroyCase));
				spec.setDestroyActor(CenterData.emptyToNull(b.destroyActor));
				spec.setDestroyActorCert(CenterData.emptyToNull(b.destroyActorCert));
				spec.setDestroyChecker(CenterData.emptyToNull(b.destroyChecker));
				spec.setDestroyCheckerCert(CenterData.emptyToNull(b.destroyCheckerCert));
				out.setBillOutSpecInfo(spec);
				dto.setBillOut(out);
			}
			dto.setDsds(drugSums(b));
			BillUploadErrDTO bue = new BillUploadErrDTO();
			List<BillErrInfoDTO> errs = new ArrayList<BillErrInfoDTO>();
			for (String e : b.errors) {
				BillErrInfoDTO err = new BillErrInfoDTO();
				err.setProcessDes(e);
				errs.add(err);
			}
			bue.setBillErrInfo(errs);
			dto.setBue(bue);
			return dto;
		}

		private void header(Bill b, BillDTO dto) {
			dto.setBillSerial(b.billId);
			dto.setBillCode(b.billNo);
			dto.setBillType(Integer.valueOf(b.type));
			dto.setStatus(b.status);
			dto.setBillTime(b.date);
			dto.setRemarks(CenterData.emptyToNull(b.comment));
			if (!CenterData.IN_TYPES.contains(b.type)) {
				dto.setToUserId(CenterData.emptyToNull(b.partner));
			}
		}

		private CodeDTO codeDto(BillCode bc) {
			Code c = data.codes.get(bc.code);
			CodeDTO dto = new CodeDTO();
			dto.setCode(bc.code);
			// an unknown code keeps the level the bill gave it, else counts as a smallest box
			Integer level = c != null ? Integer.valueOf(c.level) : toInteger(bc.codeLevel);
			dto.setPackageLevel(level == null ? 1 : level);
			dto.setUpperCorpOrderID(bc.upperCorpOrderID);
			return dto;
		}

		/** One entry per drug batch of the bill's codes, with the codes that hold that batch. */
		private List<DrugSumDTO> drugSums(Bill b) {
			Map<String, DrugSumDTO> sums = new LinkedHashMap<String, DrugSumDTO>();
			for (BillCode bc : b.codes) {
				Code c = data.codes.get(bc.code);
				if (c == null) {
					continue;
				}
				for (Map.Entry<String, Integer> u : c.units.entrySet()) {
					DrugSumDTO s = sums.get(u.getKey());
					if (s == null) {
						Batch bt = data.batches.get(u.getKey());
						Drug d = data.drugs.get(bt.drugId);
						s = new DrugSumDTO();
						s.setDrugEntId(d.drugId);
						s.setDrugPhName(d.physicName);
						s.setDrugProName(d.productName);
						s.setProEntName(data.entName(d.companyId));
						s.setProduceId(bt.id);
						s.setBatChNo(bt.batchNo);
						s.setProDate(CenterData.format(bt.productDate, "yyyy-MM-dd"));
						s.setEndDate(CenterData.format(bt.expireDate, "yyyy-MM-dd"));
						s.setPackageSpecs(d.pkgSpec);
						s.setPackUnit(d.pkgUnit);
						s.setSpec(d.prepnSpec);
						s.setType(d.prepnType);
						s.setPackUnitNum("0");
						s.setCodes(new ArrayList<CodeDTO>());
						sums.put(u.getKey(), s);
					}
					s.setPackUnitNum(String.valueOf(Integer.parseInt(s.getPackUnitNum()) + u.getValue()));
					s.getCodes().add(codeDto(bc));
				}
			}
			return new ArrayList<DrugSumDTO>(sums.values());
		}
	}

	public static class Bills implements BillWebService {
		private final CenterData data;

		Bills(CenterData data) {
			this.data = data;
		}

		public BillStatusPage getBillStatusPageByParam(String dateFrom, String dateTo, String status, String entId, String pageNum,
				String pageSize, String totalNum) {
			synchronized (data) {
				Date from = CenterData.parse(dateFrom, DownloadFiles.TIME);
				Date to = CenterData.parse(dateTo, DownloadFiles.TIME);
				List<Bill> found = new ArrayList<Bill>();
				for (Bill b : data.bills) {
					if (b.entId.equals(entId) && (from == null || !b.date.before(from)) && (to == null || !b.date.after(to))
							&& (status == null || status.length() == 0 || status.equals(b.status))) {
						found.add(b);
					}
				}
				Collections.reverse(found);
				Collections.sort(found, new Comparator<Bill>() {
					public int compare(Bill x, Bill y) {
						return y.date.compareTo(x.date);
					}
				});
				int size = Math.max(1, toInt(pageSize, 10));
				int page = Math.max(1, toInt(pageNum, 1));
				List<BillStatusDTO> rows = new ArrayList<BillStatusDTO>();
				for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
					Bill b = found.get(i);
					BillStatusDTO r = new BillStatusDTO();
					r.setBillId(b.billId);
					r.setBillCode(b.billNo);
					r.setBillType(Integer.valueOf(b.type));
					r.setBillTime(b.date);
					r.setResultType(b.status);
					rows.add(r);
				}
				BillStatusPage p = new BillStatusPage();
				p.setIndexPage(page);
				p.setPerPageCount(size);
				p.setCount(found.size());
				p.setBillStatusDTO(rows);
				return p;
			}
		}

		/** The enterprise's bills holding the code itself or a code it is packed in. */
		public List<PartBillInfoDTO> getBillsByCodeAndEnt(String code, String entId) {
			synchronized (data) {
				List<String> holders = new ArrayList<String>();
				for (Code c = data.codes.get(code); c != null; c = data.codes.get(c.parent)) {
					holders.add(c.code);
				}
				if (holders.isEmpty()) {
					holders.add(code);
				}
				List<PartBillInfoDTO> list = new ArrayList<PartBillInfoDTO>();
				for (Bill b : data.bills) {
					if (!b.entId.equals(entId)) {
						continue;
					}
					for (BillCode bc : b.codes) {
						if (holders.contains(bc.code)) {
							PartBillInfoDTO p = new PartBillInfoDTO();
							p.setBillId(b.billId);
							p.setBillCode(b.billNo);
							p.setBillState(b.status);
							p.setBillType(b.type);
							p.setBillTime(CenterData.format(b.date, "yyyyMMddHHmmss"));
							p.setFriendEntId(CenterData.emptyToNull(b.partner));
							list.add(p);
							break;
						}
					}
				}
				return list;
			}
		}
	}

	@Path("/ClientUpdateService")
	public static class ClientUpdate implements ClientUpdateService {
		private final CenterData data;
		/** zips built for a download of several files, by name, for resuming */
		private final Map<String, byte[]> builtZips = new LinkedHashMap<String, byte[]>();

		ClientUpdate(CenterData data) {
			this.data = data;
		}

		/** The newest package of that soft type above softVersion, or null (204). */
		public UpdateInfoDTO getUpdateInfo(String softType, String softVersion) {
			synchronized (data) {
				UpdatePackage best = null;
				for (UpdatePackage u : data.updates) {
					if (u.softType.equals(softType) && compareVersions(u.version, softVersion) > 0
							&& (best == null || compareVersions(u.version, best.version) > 0)) {
						best = u;
					}
				}
				if (best == null) {
					return null;
				}
				UpdateInfoDTO dto = new UpdateInfoDTO();
				dto.setSoftType(best.softType);
				dto.setSoftVersion(best.version);
				Map<String, FileInfoDTO> files = new LinkedHashMap<String, FileInfoDTO>();
				for (String path : best.files.keySet()) {
					FileInfoDTO f = new FileInfoDTO();
					f.setFileSavePath(path);
					files.put(fileName(path), f);
				}
				dto.setAddFile(files);
				return dto;
			}
		}

		/**
		 * The form POST to the same path: filePaths (a JSON array of file save paths) gives that
		 * file, or a zip of them when several; fileName + fileLength resumes a file from that offset.
		 */
		@POST
		@Path("/getUpdateInfo")
		@Consumes("application/x-www-form-urlencoded")
		public Response downloadUpdateFile(@FormParam("filePaths") String filePaths, @FormParam("fileName") String fileName,
				@FormParam("fileLength") String fileLength) throws IOException {
			synchronized (data) {
				String name = null;
				byte[] content = null;
				long offset = 0;
				if (fileName != null && fileName.length() > 0) {
					name = fileName;
					content = builtZips.get(fileName);
					for (UpdatePackage u : data.updates) {
						for (Map.Entry<String, byte[]> f : u.files.entrySet()) {
							if (content == null && fileName(f.getKey()).equals(fileName)) {
								content = f.getValue();
							}
						}
					}
					offset = toInt(fileLength, 0);
				} else {
					Map<String, byte[]> wanted = new LinkedHashMap<String, byte[]>();
					for (String path : jsonStrings(filePaths)) {
						for (UpdatePackage u : data.updates) {
							if (u.files.containsKey(path)) {
								wanted.put(path, u.files.get(path));
							}
						}
						if (!wanted.containsKey(path)) {
							wanted.clear();
							break;
						}
					}
					if (wanted.size() == 1) {
						name = fileName(wanted.keySet().iterator().next());
						content = wanted.values().iterator().next();
					} else if (wanted.size() > 1) {
						name = "update_" + (builtZips.size() + 1) + ".zip";
						content = zip(wanted);
						builtZips.put(name, content);
					}
				}
				if (content == null) {
					return Response.status(404).entity("no such update file").type("text/plain;charset=UTF-8").build();
				}
				byte[] rest = offset >= content.length ? new byte[0] : Arrays.copyOfRange(content, (int) offset, content.length);
				return Response.ok(rest, "application/octet-stream")
						.header("Content-Disposition", "attachment;filename=" + URLEncoder.encode(name, "UTF-8"))
						.header("Content-Length", String.valueOf(rest.length)).build();
			}
		}

		private static byte[] zip(Map<String, byte[]> files) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zout = new ZipOutputStream(bytes);
			for (Map.Entry<String, byte[]> f : files.entrySet()) {
				zout.putNextEntry(new ZipEntry(f.getKey()));
				zout.write(f.getValue());
				zout.closeEntry();
			}
			zout.close();
			return bytes.toByteArray();
		}

		private static String fileName(String path) {
			return path.substring(path.lastIndexOf('/') + 1);
		}

		/** Compares dotted versions number by number; an empty version is the lowest. */
		private static int compareVersions(String a, String b) {
			String[] x = a == null || a.length() == 0 ? new String[0] : a.split("\\.");
			String[] y = b == null || b.length() == 0 ? new String[0] : b.split("\\.");
			for (int i = 0; i < Math.max(x.length, y.length); i++) {
				int d = (i < x.length ? toInt(x[i], 0) : 0) - (i < y.length ? toInt(y[i], 0) : 0);
				if (d != 0) {
					return d;
				}
			}
			return 0;
		}

		/** The strings of a JSON array such as ["a/b.txt","c.txt"]. */
		private static List<String> jsonStrings(String json) {
			List<String> list = new ArrayList<String>();
			if (json == null) {
				return list;
			}
			StringBuilder cur = null;
			for (int i = 0; i < json.length(); i++) {
				char ch = json.charAt(i);
				if (cur == null) {
					if (ch == '"') {
						cur = new StringBuilder();
					}
				} else if (ch == '\\' && i + 1 < json.length()) {
					char e = json.charAt(++i);
					if (e == 'u' && i + 4 < json.length()) {
						cur.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
						i += 4;
					} else {
						cur.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
					}
				} else if (ch == '"') {
					list.add(cur.toString());
					cur = null;
				} else {
					cur.append(ch);
				}
			}
			return list;
		}
	}

	// ---- helpers

	static String json(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	private static List<String> splitCodes(String codes, String split) {
		List<String> list = new ArrayList<String>();
		if (codes != null) {
			for (String c : codes.split(Pattern.quote(split == null || split.length() == 0 ? "," : split))) {
				if (c.trim().length() > 0) {
					list.add(c.trim());
				}
			}
		}
		return list;
	}

	private static Integer toInteger(String s) {
		return s == null || !s.trim().matches("\\d+") ? null : Integer.valueOf(s.trim());
	}

	private static int toInt(String s, int dflt) {
		Integer i = toInteger(s);
		return i == null ? dflt : i;
	}
}
