/*
 * Normalizes a company name for comparison. It lowercases and trims the name, then repeatedly
 * strips trailing punctuation and legal-form words listed in the suffix array. Next it cuts the
 * text at the first parenthesis, comma or semicolon, and finally removes apostrophes and question
 * marks.
 */
package com.lib.util;

public class CompanyUtil {
    public static String[] COMPANY_SUFFIXES = {
        ".",
        ",",
        ";",
        " limited liability companies",
        ",limited liability companies",
        ", limited liability companies",
        " limited liability company",
        ",limited liability company",
        ", limited liability company",
        " corporation",
        ",corporation",
        ", corporation",
        " incorporated",
        ",incorporated",
        ", incorporated",
        " corporate",
        ",corporate",
        ", corporate",
        " liability",
        ",liability",
        ", liability",
        " solutions",
        ",solutions",
        ", solutions",
        " solution",
        ",solution",
        ", solution",
        " companies",
        ",companies",
        ", companies",
        " company",
        ",company",
        ", company",
        " limited",
        ",limited",
        ", limited",
        " partnership",
        ",partnership",
        ", partnership",
        " corp",
        ",corp",
        ", corp",
        " llc",
        ",llc",
        ", llc",
        " l.l.c",
        ",l.l.c",
        ", l.l.c",
        " inc",
        ",inc",
        ", inc",
        " l l c",
        ",l l c",
        ", l l c",
        " ltd",
        ",ltd",
        ", ltd",
        " l.t.d",
        ",l.t.d",
        ", l.t.d",
        " com",
        ",com",
        ", com",
        " co",
        ",co",
        ", co",
        " lllp",
        ",lllp",
        ", lllp",
        " llp",
        ",llp",
        ", llp",
        " l.l.l.p",
        ",l.l.l.p",
        ", l.l.l.p",
        " l.l.p",
        ",l.l.p",
        ", l.l.p",
        " lp",
        ",lp",
        ", lp",
        " l.p",
        ",l.p",
        ", l.p",
        " gmbh",
        ",gmbh",
        ", gmbh",
        " l.p",
        ",l.p",
        ", l.p",
        " co kg",
        ",co kg",
        ", co kg",
        " mbh",
        ",mbh",
        ", mbh",
        " ag",
        ",ag",
        ", ag",
        " lubw",
        ",lubw",
        ", lubw",
        " (lubw)",
        ",(lubw)",
        ", (lubw)",
        " {ebl}",
        ",{ebl}",
        ", {ebl}",
        " sa",
        ",sa",
        ", sa",
        " school district",
        ",school district",
        ", school district",
        " sd",
        ",sd",
        ", sd" 

    };

    public static String cleanupCompanyName(String companyName) {



        // A null name is returned unchanged. Any other input comes back lowercased and trimmed.
        if (companyName == null) {
            return companyName;
        }
        companyName = companyName.toLowerCase().trim();
        int i = 0;
        boolean suffixFound = false;

        // One suffix is removed per pass, and the loop repeats until none match, so stacked
        // endings peel off. Example: "Acme Holdings, Inc." becomes "acme holdings, inc", then
        // "acme holdings," once " inc" is stripped, then "acme holdings".
        do {
            suffixFound = false;
            for (String suffix : COMPANY_SUFFIXES) {
                if (companyName.endsWith(suffix)) {
                    suffixFound = true;
                    // endsWith has just matched, so lastIndexOf finds that trailing occurrence and
                    // the substring drops exactly the suffix.
                    i = companyName.lastIndexOf(suffix);
                    if (i != -1) {
                        companyName = companyName.substring(0, i).trim();
                    }
                    break;
                }
            }
        }
        while (suffixFound);

        // Suffixes are not stripped again after these cuts. For example, "acme inc (usa)" ends
        // with ")", so no suffix matches, and the cut leaves "acme inc".
        i = companyName.indexOf("(");
        if (i != -1) {
            companyName = companyName.substring(0, i);
        }

        i = companyName.indexOf(",");
        if (i != -1) {
            companyName = companyName.substring(0, i);
        }

        i = companyName.indexOf(";");
        if (i != -1) {
            companyName = companyName.substring(0, i);
        }
        
        // replaceAll treats its first argument as a regex. That is why the question mark is
        // escaped while the apostrophe needs no escape.
        companyName=companyName.replaceAll("'", "");
        companyName=companyName.replaceAll("\\?", "");

        // A cut at "(" can leave trailing spaces, and this trim removes them.
        return companyName.trim();
    }

}
