/*
 * Replaces the sensitive parts of a text with a configured replace string and returns a formatted
 * result. The caller passes the original text and a formatted copy of it. Each pattern from
 * PatternStore runs on the formatted copy, and the matched positions are mapped back onto the
 * original code point by code point, so both texts must have the same code point count. Interrupts
 * are checked before the patterns load and after each match, and either one yields a time-out
 * result.
 */
package com.netease.environment.filter;

import android.content.Context;

import com.netease.environment.common.ExceptionReporter;
import com.netease.environment.common.SdkConfig;
import com.netease.environment.data.PatternStore;
import com.netease.environment.regex.RegexMatcher;
import com.netease.environment.regex.RegexPattern;
import com.netease.environment.util.LogUtil;
import com.netease.environment.util.ResultFormatter;
import com.netease.environment.util.TextConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SensitiveWordReplacer {

    private static final String logTag = "c";


    public static String replaceWords(Context context, String originContent, String content) {

        String result;

        String originContentTmp = originContent;
        if (SdkConfig.needsTextConversion()) {
            originContentTmp = TextConverter.convert(originContentTmp);
        }

        // Code points are counted instead of chars, so a surrogate pair counts as one. If the
        // counts differ, positions in content cannot be mapped onto the original.
        int originContentCharLength = Character.codePointCount(originContentTmp, 0, originContentTmp.length());
        int contentCharLength = Character.codePointCount(content, 0, content.length());
        if (originContentCharLength != contentCharLength) {
            LogUtil.info(logTag, "source length:" + originContentCharLength + " format length:" + contentCharLength);
            // On a length mismatch, the whole result is the replace string alone, with code 206
            // and an empty word list.
            result = ResultFormatter.buildWithWords(206, SdkConfig.getReplaceString(), new ArrayList<String>(), "R_1");
        } else {
            try {
                LogUtil.info(logTag, "replace words fast mode");
                if (Thread.interrupted()) {
                    // Thread.interrupted clears the interrupt flag as it reads it.
                    return ResultFormatter.build(100, "time out", "-1", "R_6");
                }
                Map<String, RegexPattern> patternMap = PatternStore.getPatterns(context);
                char[] origin_char_arrays = originContent.toCharArray();
                int content_length = content.length();
                // The array is indexed by the UTF-16 char index in content. It holds 1 where any
                // pattern's match covers that char.
                int[] flags = new int[content_length];
                List<String> filterWords = new ArrayList<>();
                boolean patternMatched = false;
                // Mark every char of the content covered by a match of any pattern
                for (Map.Entry<String, RegexPattern> entry : patternMap.entrySet()) {
                    String key = entry.getKey();
                    RegexPattern pattern = entry.getValue();
                    RegexMatcher matcher = pattern.matcher(content);
                    while (matcher.find()) {
                        patternMatched = true;
                        int start = matcher.start();
                        int end = matcher.end();
                        String match_word = matcher.group();
                        LogUtil.info(logTag, "the regex " + key + " matches " + match_word + " at " + start + " to " + end);
                        // Empty or out-of-range spans mark nothing. patternMatched is already set,
                        // though, so a zero-length match still adds the key to filterWords.
                        if (start >= 0 && end > start && content_length >= end) {
                            for (int i = start; i < end; ++i) {
                                flags[i] = 1;
                            }
                        }
                        if (Thread.interrupted()) {
                            return ResultFormatter.build(100, "time out", "-1", "R_2");
                        }
                    }
                    // Each key is added at most once, however many times it matched. The reset
                    // keeps the next pattern's result separate.
                    if (patternMatched) {
                        filterWords.add(key);
                        patternMatched = false;
                    }
                }
                // Rebuild the original text code point by code point, replacing each masked run once
                StringBuilder res = new StringBuilder();
                boolean previousMasked = false;
                // Unlike flags, this array is indexed by code point position. For "a😀b", 😀 is
                // index 1 here, but it spans chars 1–2 in flags.
                int[] match_flags = new int[contentCharLength];
                int cur = 0;
                int origin_cur = 0;
                for (int i = 0; i < contentCharLength; ++i) {
                    int contentCodePoint = Character.codePointAt(content, cur);
                    int contentCharCount = Character.charCount(contentCodePoint);
                    // The decision rests on the flag at the code point's first char. A surrogate
                    // pair at chars 4–5 is masked when flags[4] is 1.
                    if (flags[cur] == 1 && contentCodePoint == Character.codePointAt(content, cur)) {
                        match_flags[i] = 1;
                    }
                    cur += contentCharCount;
                    // origin_cur moves through originContent on its own, because a code point
                    // there may take a different number of chars than the one at the same position
                    // in content.
                    int origin_codePoint = Character.codePointAt(originContent, origin_cur);
                    int origin_charCount = Character.charCount(origin_codePoint);
                    if (match_flags[i] == 1) {
                        // previousMasked is true when the previous code point was masked. A run
                        // of adjacent masked code points, even from different patterns, gets one
                        // replace string: "abXYc" with XY masked becomes "ab" + replace string + "c".
                        if (!previousMasked)
                            res.append(SdkConfig.getReplaceString());
                    } else {
                        // Unmasked code points are copied from the original, not from content, so
                        // the output keeps the original characters.
                        res.append(String.valueOf(Arrays.copyOfRange(origin_char_arrays, origin_cur, origin_cur + origin_charCount)));
                    }
                    origin_cur += origin_charCount;
                    previousMasked = match_flags[i] != 0;
                }
                String result_content = res.toString();
                // The text is compared, not a record of whether anything matched. If the replace
                // string equals the text it replaced, the result is still 200 pass.
                if (!originContent.equals(result_content))
                    result = ResultFormatter.buildWithWords(206, result_content, filterWords, "R_3");
                else {
                    result = ResultFormatter.build(200, "pass", "-1", "R_4");
                }
            } catch (Exception e) {
                // Any exception, including one from loading patterns or from matching, is reported
                // under "fast" and turned into an error result.
                ExceptionReporter.report(e, "fast");
                LogUtil.error(logTag, "exception when run in replace words fast mode，exception:" + e.toString());
                return ResultFormatter.buildError(e, "R_5");
            }
        }

        return result;
    }
}
