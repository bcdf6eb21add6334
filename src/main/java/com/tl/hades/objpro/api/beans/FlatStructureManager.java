/*
 * Loads the OAD-to-structure map lazily on the first call, under the class lock, and returns the
 * same map after that. The first three |-separated fields of each line give the OAD, name and
 * format. Rows for one OAD are appended in file order, which DataManipulation uses as value
 * positions.
 */
package com.tl.hades.objpro.api.beans;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OAD到平铺结构的映射，启动后从数据文件读取一次。
 * 文件每行为 OAD|名称|格式，同一OAD的行按数值顺序排列。
 */
public class FlatStructureManager {

    private static final String MAPPING_FILE = "flat-structure-mapping.txt";

    private static Map<String, List<FlatStructure>> flatStructureMapping;

    public static synchronized Map<String, List<FlatStructure>> getFlatStructureMapping() {

        if (flatStructureMapping == null) {
            Map<String, List<FlatStructure>> mapping = new HashMap<String, List<FlatStructure>>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    FlatStructureManager.class.getClassLoader().getResourceAsStream(MAPPING_FILE), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only lines with # in the first column count as comments.
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] fields = line.split("\\|");
                    mapping.computeIfAbsent(fields[0], k -> new ArrayList<FlatStructure>())
                            .add(new FlatStructure(fields[1], fields[2]));
                }
            } catch (Exception e) {
                // Two cases end here: a missing resource, or a line with fewer than three fields,
                // such as one whose empty last field split drops. The map stays null, so the next
                // call reads the file again.
                throw new RuntimeException(MAPPING_FILE, e);
            }
            flatStructureMapping = mapping;
        }
        return flatStructureMapping;
    }
}
