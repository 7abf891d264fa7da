/*
 * Stands in for the center server (not available): builds the files its download servlet hands
 * out (Corporations, ProductsDic, DrugProduce, MCodeInfo, PreStockOut, PreBillTotalData) from the
 * stand-in's data. Callers hold the CenterData lock.
 */
package standin.center;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import standin.center.CenterData.Batch;
import standin.center.CenterData.Code;
import standin.center.CenterData.Drug;
import standin.center.CenterData.Enterprise;
import standin.center.CenterData.Shipment;

class DownloadFiles {

	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	/** One file to send; shipment is set for the per-bill types, which are sent once. */
	static class DownloadFile {
		String type, name;
		byte[] content;
		Shipment shipment;

		void delivered() {
			if (shipment != null) {
				shipment.deliveredAs.add(type);
			}
		}
	}

	/**
	 * The next file of that type for the enterprise, or null when there is nothing to send.
	 * IllegalArgumentException for an unknown type.
	 */
	static DownloadFile next(CenterData data, Enterprise ent, String type) {
		StringBuilder sb = new StringBuilder();
		String name;
		Shipment shipment = null;
		if ("Corporations".equals(type)) {
			for (Map.Entry<String, String> p : ent.partners.entrySet()) {
				Enterprise e = data.enterprises.get(p.getKey());
				sb.append("<Corporation").append(a("CorpName", e == null ? p.getKey() : e.name))
						.append(a("ShortCode", e == null ? "" : e.shortCode)).append(a("CorpID", p.getKey()))
						.append(a("PartnerId", p.getValue())).append("/>\n");
			}
			name = "Corporations_" + ent.id;
		} else if ("ProductsDic".equals(type)) {
			for (Drug d : data.drugs.values()) {
				physic(data, d, sb);
			}
			name = "ProductsDic_" + CenterData.format(new Date(), "yyyyMMddHHmmss");
		} else if ("DrugProduce".equals(type)) {
			for (Batch b : data.batches.values()) {
				produce(b, sb);
			}
			name = "DrugProduce_" + CenterData.format(new Date(), "yyyyMMddHHmmss");
		} else if ("MCodeInfo".equals(type)) {
			for (Code c : data.codes.values()) {
				if (("I".equals(c.status) && ent.id.equals(c.ent)) || ("O".equals(c.status) && ent.id.equals(c.toEnt))) {
					mcode(c, sb);
				}
			}
			name = "MCodeInfo_" + ent.id;
		} else if ("PreStockOut".equals(type) || "PreBillTotalData".equals(type)) {
			for (Shipment s : data.shipments) {
				if (s.to.equals(ent.id) && !s.deliveredAs.contains(type)) {
					shipment = s;
					break;
				}
			}
			if (shipment == null) {
				return null;
			}
			if ("PreBillTotalData".equals(type)) {
				Set<String> batchIds = new LinkedHashSet<String>();
				List<Code> all = new ArrayList<Code>();
				for (String code : shipment.codes) {
					Code c = data.codes.get(code);
					batchIds.addAll(c.units.keySet());
					all.addAll(data.withDescendants(c));
				}
				for (String b : batchIds) {
					produce(data.batches.get(b), sb);
				}
				for (Code c : all) {
					mcode(c, sb);
				}
			}
			bill(data, shipment, sb);
			name = type + "_" + shipment.from + "_" + shipment.billNo.replaceAll("[^A-Za-z0-9-]", "-");
		} else {
			throw new IllegalArgumentException(type);
		}
		if (sb.length() == 0) {
			return null;
		}
		DownloadFile f = new DownloadFile();
		f.type = type;
		f.name = name + ".xml";
		f.shipment = shipment;
		f.content = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Document xmlns:xsi=\"http://www1.drugadmin.com\" Version=\"3.0\">\n"
				+ "<Event ID=\"" + type + "\">\n" + sb + "</Event>\n</Document>\n").getBytes(StandardCharsets.UTF_8);
		return f;
	}

	private static void physic(CenterData data, Drug d, StringBuilder sb) {
		sb.append("<Physic").append(a("PhysicCode", d.physicCode)).append(a("PhysicName", d.physicName))
				.append(a("PrepnType", d.prepnType)).append(a("PrepnSpec", d.prepnSpec)).append(a("PhysicType", d.physicType))
				.append(a("PhysicDetailType", d.physicDetailType)).append(a("CompanyName", data.entName(d.companyId)))
				.append(a("CompanyID", d.companyId)).append(a("AuthorizedNo", d.authorizedNo)).append(">\n");
		sb.append("<Product").append(a("DrugId", d.drugId)).append(a("ProductName", d.productName))
				.append(a("ProductCode", d.productCode)).append(a("PackageSpec", d.pkgSpec)).append(a("PrepnUnit", d.prepnUnit))
				.append(a("PkgUnit", d.pkgUnit)).append(a("PkgNum", d.pkgNum)).append(a("EAN", d.ean)).append(">\n");
		for (String[] r : d.resCodes) {
			sb.append("<ResCode").append(a("codeVersion", r[0])).append(a("codeLevel", r[1])).append(a("pkgRatio", r[2]))
					.append(">").append(esc(r[3])).append("</ResCode>\n");
		}
		sb.append("</Product>\n</Physic>\n");
	}

	private static void produce(Batch b, StringBuilder sb) {
		sb.append("<Produce").append(a("ProduceInfoId", b.id)).append(a("DrugId", b.drugId))
				.append(a("ProductBatchNo", b.batchNo)).append(a("ProductDate", CenterData.format(b.productDate, TIME)))
				.append(a("ExprieDate", CenterData.format(b.expireDate, TIME))).append("/>\n");
	}

	private static void mcode(Code c, StringBuilder sb) {
		sb.append("<MCode").append(a("Code", c.code)).append(a("ParentCode", c.parent)).append(a("CodeLevel", c.level))
				.append(a("Status", c.status)).append(a("MinUnit", c.minUnit)).append(a("UnitCount", String.valueOf(c.unitCount())))
				.append(a("Flag", "N")).append(">\n");
		for (Map.Entry<String, Integer> u : c.units.entrySet()) {
			sb.append("<ProduceInfo").append(a("ProduceInfoId", u.getKey())).append(a("Count", String.valueOf(u.getValue())))
					.append("/>\n");
		}
		sb.append("</MCode>\n");
	}

	/** The out-bill, its codes grouped by batch (a code holding two batches shows under both). */
	private static void bill(CenterData data, Shipment s, StringBuilder sb) {
		Map<String, List<Code>> byBatch = new LinkedHashMap<String, List<Code>>();
		Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (String code : s.codes) {
			Code c = data.codes.get(code);
			for (Map.Entry<String, Integer> u : c.units.entrySet()) {
				if (!byBatch.containsKey(u.getKey())) {
					byBatch.put(u.getKey(), new ArrayList<Code>());
					count.put(u.getKey(), 0);
				}
				byBatch.get(u.getKey()).add(c);
				count.put(u.getKey(), count.get(u.getKey()) + u.getValue());
			}
		}
		sb.append("<Bill").append(a("BillID", s.billId)).append(a("CorpOrderID", s.billNo))
				.append(a("CompanyName", data.entName(s.from))).append(a("CompanyID", s.from))
				.append(a("OutWareHouseDate", CenterData.format(s.date, TIME))).append(">\n");
		for (Map.Entry<String, List<Code>> g : byBatch.entrySet()) {
			Batch b = data.batches.get(g.getKey());
			Drug d = data.drugs.get(b.drugId);
			sb.append("<Product").append(a("ProductCode", d.drugId)).append(a("ProductName", d.productName))
					.append(a("BatchNo", b.batchNo)).append(a("MadeDate", CenterData.format(b.productDate, TIME)))
					.append(a("DrugNum", String.valueOf(count.get(g.getKey())))).append(a("DrugCountUnit", d.pkgUnit)).append(">\n");
			for (Code c : g.getValue()) {
				sb.append("<Data").append(a("Code", c.code)).append(a("CodeLevel", c.level)).append("/>\n");
			}
			sb.append("</Product>\n");
		}
		sb.append("</Bill>\n");
	}

	private static String a(String name, String value) {
		return " " + name + "=\"" + esc(value == null ? "" : value) + "\"";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
