/*
 * Groups and orders file-list entries for a sectioned list, and turns share, history,
 * PDF-conversion and system-message records into FmFileItem objects. It also offers small
 * file-system, document-launch and asset-reading helpers. getHeaderSections rewrites the caller's
 * list in place: folders (ext type 7 or 8) come first, then files grouped by document type, by age
 * or by size, and it returns a header for each non-empty group whose first argument is that
 * group's start index. The document launchers build an editor Intent with createPOTargetIntent and
 * pass it, wrapped by createPOLauncherIntent under "runIntent", to a launcher activity. Each
 * converter marks isMyFile by comparing the logged-in user's id with the record's owner or actor
 * id.
 */
package com.privenex.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.datamining.PoDataMiningEnum.PoTempleteType;
import com.privenex.external.External;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.filemanager.polink.message.UISystemMessageData;
import com.privenex.office.link.R;
import com.privenex.service.adapter.FileListSectionListAdapter.HeaderSection;
import com.privenex.service.data.UINewDocData;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static helpers and no fields, so each method works only on its arguments, the
 * application context and the static services it calls.
 */
public class FileUtil
{
    /* section 정렬방식에 따른 소팅 작업 */
    public static HeaderSection[] getHeaderSections(ArrayList<FmFileItem> aoArrayList, EStorageType eStorageType, boolean sortOrder)
    {
        // The sort type comes from the storage type, so the same list can be grouped differently
        // per storage. aoArrayList is changed in place: on return it holds the items reordered,
        // and each returned header's first argument is the index in aoArrayList where its group
        // starts. An empty input gives an empty array; an unhandled sort type also gives an empty
        // array and leaves the list untouched.
        ESortType eSortType = eStorageType.getCurrentSortType();
        int nSectionIndex = 0;
        int index = 0;

        // Moves inbox folders ahead of others. It runs as one of several consecutive
        // Collections.sort passes; that sort is stable, so items this comparator treats as equal
        // keep the order left by the earlier passes.
        Comparator<FmFileItem> inboxComparator = new Comparator<FmFileItem>()
        {
            public int compare(FmFileItem arg0, FmFileItem arg1)
            {
                if (arg0.isInBoxFolder() == true)
                {
                    return -1;
                }

                if (arg1.isInBoxFolder() == true)
                {
                    return 1;
                }
                return 0;
            }
        };

        // Same shape as the inbox comparator but for the up-folder entry; it runs as the final
        // pass, so the up-folder entry ends up at the very front, ahead of inbox and shared
        // folders.
        Comparator<FmFileItem> uplevelComparator = new Comparator<FmFileItem>()
        {
            public int compare(FmFileItem arg0, FmFileItem arg1)
            {
                if (arg0.isUpFolder() == true)
                {
                    return -1;
                }

                if (arg1.isUpFolder() == true)
                {
                    return 1;
                }
                return 0;
            }
        };
        // Shared folders go before the rest and are ordered among themselves by full name,
        // ignoring case; two non-shared items compare as equal, so their earlier order survives.
        Comparator<FmFileItem> sharedFolderComparator = new Comparator<FmFileItem>()
        {
            public int compare(FmFileItem arg0, FmFileItem arg1)
            {
                if (arg0.isSharedFolder() && arg1.isSharedFolder())
                {
                    return arg0.getFullFileName().compareToIgnoreCase(arg1.getFullFileName());
                }
                else if (arg0.isSharedFolder())
                    return -1;
                else if (arg1.isSharedFolder())
                    return 1;
                else
                    return 0;
            }
        };

        // Collected headers in display order; converted to an array at the end.
        ArrayList<HeaderSection> headerSectionList = new ArrayList<HeaderSection>();
        // Header titles are localized strings read from the application resources.
        Resources res = CommonContext.getApplicationContext().getResources();

        switch (eSortType)
        {
            /* 이름순 */
            case Name: {

                // Case-insensitive name order, e.g. "alpha" before "Beta" before "gamma".
                Comparator<FmFileItem> comparator = new Comparator<FmFileItem>()
                {
                    public int compare(FmFileItem arg0, FmFileItem arg1)
                    {
                        return arg0.getFullFileName().compareToIgnoreCase(arg1.getFullFileName());
                    }

                };
                ArrayList<FmFileItem> folderList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
                int size = aoArrayList.size();
                FmFileItem item;

                // 폴더(7, 8)와 파일을 나눈다.
                for (int i = 0; i < size; i++)
                {
                    item = aoArrayList.get(i);
                    // Ext types 7 and 8 go to the folder group; every other value counts as a
                    // file.
                    if (item.getFileExtType() == 7 || item.getFileExtType() == 8)
                    {
                        folderList.add(item);

                    }
                    else
                    {
                        fileList.add(item);
                    }
                }

                // Four passes on the folders: the last pass is the primary key and each earlier
                // one breaks ties of the next. The result is the up-folder first, then inbox, then
                // shared folders by name, then the rest by name.
                Collections.sort(folderList, comparator);
                Collections.sort(folderList, sharedFolderComparator);
                Collections.sort(folderList, inboxComparator);
                Collections.sort(folderList, uplevelComparator);

                Collections.sort(fileList, comparator);
                // The caller's list is cleared and refilled rather than replaced, so any reference
                // the caller holds sees the new order.
                aoArrayList.clear();
                aoArrayList.addAll(folderList);
                aoArrayList.addAll(fileList);

                if (folderList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.folder), 0));
                }
                if (fileList.size() > 0)
                {
                    // Files start right after the folders, so this index equals the folder count;
                    // with 3 folders and 5 files the headers are at 0 and 3.
                    headerSectionList.add(new HeaderSection(folderList.size(), res.getString(R.string.file), 0));
                }

                break;
            }

            /* 문서타입별로 정렬 */
            case DocType: {

                Comparator<FmFileItem> comparator = new Comparator<FmFileItem>()
                {
                    public int compare(FmFileItem arg0, FmFileItem arg1)
                    {
                        return arg0.getFullFileName().compareToIgnoreCase(arg1.getFullFileName());
                    }

                };
                ArrayList<FmFileItem> folderList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
                int size = aoArrayList.size();
                FmFileItem item;

                // 폴더(7, 8)와 파일을 나눈다.
                for (int i = 0; i < size; i++)
                {
                    item = aoArrayList.get(i);
                    if (item.getFileExtType() == 7 || item.getFileExtType() == 8)
                    {
                        folderList.add(item);

                    }
                    else
                    {
                        fileList.add(item);
                    }
                }

                // Folders get the same four-pass order as in the Name case; files are not sorted
                // in this case and keep their input order within each type group.
                Collections.sort(folderList, comparator);
                Collections.sort(folderList, sharedFolderComparator);
                Collections.sort(folderList, inboxComparator);
                Collections.sort(folderList, uplevelComparator);

                ArrayList<FmFileItem> polarisWordList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> documentList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> polarisSheetList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> spreadSheetList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> polarisSlideList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> presentationList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> pdfList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> txtList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> hwpList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> odtList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> spxList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> vmList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> etcList = new ArrayList<FmFileItem>();

                int folderCount = folderList.size();
                int pwCount = 0;
                int wordCount = 0;
                int psCount = 0;
                int xlCount = 0;
                int psItc = 0;
                int ppCount = 0;
                int pdfCount = 0;
                int txtCount = 0;
                int hwpCount = 0;
                int odtCount = 0;
                int spxCount = 0;
                int vmCount = 0;
                int etcCount = 0;

                // Each file goes into exactly one bucket by its ext type, tested in order; any
                // type not listed falls into etcList. The counters mirror the bucket sizes and are
                // used to advance header indices.
                for (int i = 0,cnt = fileList.size(); i < cnt; i++)
                {
                    item = fileList.get(i);

                    if (item.getFileExtType() == 45)
                    {
                        pwCount++;
                        polarisWordList.add(item);
                    }
                    else if (item.getFileExtType() == 4 ||
                             item.getFileExtType() == 24)
                    {
                        wordCount++;
                        documentList.add(item);
                    }
                    else if (item.getFileExtType() == 46)
                    {
                        psCount++;
                        polarisSheetList.add(item);
                    }
                    else if (item.getFileExtType() == 25 ||
                             item.getFileExtType() == 20)
                    {
                        xlCount++;
                        spreadSheetList.add(item);
                    }
                    else if (item.getFileExtType() == 47)
                    {
                        psItc++;
                        polarisSlideList.add(item);
                    }
                    else if (item.getFileExtType() == 19 ||
                             item.getFileExtType() == 26 ||
                             item.getFileExtType() == 36 ||
                             item.getFileExtType() == 18)
                    {
                        ppCount++;
                        presentationList.add(item);
                    }
                    else if (item.getFileExtType() == 17)
                    {
                        pdfCount++;
                        pdfList.add(item);
                    }
                    else if (item.getFileExtType() == 21)
                    {
                        txtCount++;
                        txtList.add(item);
                    }
                    else if (item.getFileExtType() == 11)
                    {
                        hwpCount++;
                        hwpList.add(item);
                    }
                    else if (item.getFileExtType() == 49)
                    {
                        odtCount++;
                        odtList.add(item);
                    }
                    else if (item.getFileExtType() == 50)
                    {
                        spxCount++;
                        spxList.add(item);
                    }
                    else if (item.getFileExtType() == 51)
                    {
                        vmCount++;
                        vmList.add(item);
                    }
                    else
                    {
                        etcCount++;
                        etcList.add(item);
                    }
                }

                // Buckets are appended in a fixed order, and the headers below are added in the
                // same order; the two sequences must stay aligned or a header's index points into
                // the wrong group.
                aoArrayList.clear();
                aoArrayList.addAll(folderList);
                aoArrayList.addAll(polarisWordList);
                aoArrayList.addAll(documentList);
                aoArrayList.addAll(polarisSheetList);
                aoArrayList.addAll(spreadSheetList);
                aoArrayList.addAll(polarisSlideList);
                aoArrayList.addAll(presentationList);
                aoArrayList.addAll(pdfList);
                aoArrayList.addAll(txtList);
                aoArrayList.addAll(hwpList);
                aoArrayList.addAll(odtList);
                aoArrayList.addAll(spxList);
                aoArrayList.addAll(vmList);
                aoArrayList.addAll(etcList);

                // Running start index: with 3 folders, 2 files of type 45 and 4 files of type 4 or
                // 24, headers land at 0, 3 and 5, and the next group would start at 9.
                if (folderList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.folder), 0));
                    nSectionIndex += folderCount;
                }
                if (polarisWordList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypePolarisWord), 0));
                    nSectionIndex += pwCount;
                }
                if (documentList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeDocument), 0));
                    nSectionIndex += wordCount;
                }
                if (polarisSheetList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypePolarisSheet), 0));
                    nSectionIndex += psCount;
                }
                if (spreadSheetList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeSpreadSheet), 0));
                    nSectionIndex += xlCount;
                }
                if (polarisSlideList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypePolarisSlide), 0));
                    nSectionIndex += psItc;
                }
                if (presentationList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypePresentation), 0));
                    nSectionIndex += ppCount;
                }
                if (pdfList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypePDF), 0));
                    nSectionIndex += pdfCount;
                }
                if (txtList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeTXT), 0));
                    nSectionIndex += txtCount;
                }
                if (hwpList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeHWP), 0));
                    nSectionIndex += hwpCount;
                }
                if (odtList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeODT), 0));
                    nSectionIndex += odtCount;
                }
                if (spxList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeSPX), 0));
                    nSectionIndex += spxCount;
                }
                if (vmList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeVMEMO), 0));
                    nSectionIndex += vmCount;
                }
                // The last group needs no index update because nothing follows it.
                if (etcList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.fileTypeEtc), 0));
                }

                break;
            }


            case Date:
            case FavoriteDate: {

                // Chosen once for the whole case; every choice puts newer items first, because
                // each returns 1 when arg0's time is the smaller one.
                Comparator<FmFileItem> comparator;

                // Recent storage is tested first, so it sorts by last access time whichever of the
                // two date sort types is active.
                if(eStorageType.equals(EStorageType.Recent))
                {
                    comparator = new Comparator<FmFileItem>()
                    {
                        public int compare(FmFileItem arg0, FmFileItem arg1)
                        {
                            // Descending access time; e.g. items with times 300 and 200 come out
                            // as 300 then 200.
                            return (arg0.lastAccessTime == arg1.lastAccessTime) ? 0 : (arg0.lastAccessTime < arg1.lastAccessTime) ? 1 : -1;
                        }
                    };

                } else if(eSortType.equals(ESortType.FavoriteDate)) {
                    comparator = new Comparator<FmFileItem>()
                    {
                        public int compare(FmFileItem arg0, FmFileItem arg1) {
                            // Descending starredTime, so the most recently starred item comes
                            // first.
                            return (arg0.starredTime == arg1.starredTime) ? 0 : (arg0.starredTime < arg1.starredTime) ? 1 : -1;
                        }
                    };
                } else if(eStorageType.equals(EStorageType.NewShare) || eStorageType.equals(EStorageType.CoworkShare)) {

                    comparator = new Comparator<FmFileItem>()
                    {
                        public int compare(FmFileItem arg0, FmFileItem arg1)
                        {
                            // The effective share time is the later of update and create time;
                            // e.g. create 500 and update 800 gives 800, create 900 and update 0
                            // gives 900.
                            long arg0_time = (arg0.shareUpdateItem > arg0.shareCreateItem)? arg0.shareUpdateItem : arg0.shareCreateItem;
                            long arg1_time = (arg1.shareUpdateItem > arg1.shareCreateItem)? arg1.shareUpdateItem : arg1.shareCreateItem;

                            return (arg0_time == arg1_time) ? 0 : (arg0_time < arg1_time) ? 1 : -1;
                        }
                    };

                }
                else
                {
                    comparator = new Comparator<FmFileItem>()
                    {
                        public int compare(FmFileItem arg0, FmFileItem arg1)
                        {
                            // Newest update time first; equal times fall back to the
                            // case-insensitive name.
                            if(arg0.m_nUpdateTime == arg1.m_nUpdateTime)
                                return arg0.getFullFileName().compareToIgnoreCase(arg1.getFullFileName());
                            else
                                return (arg0.m_nUpdateTime < arg1.m_nUpdateTime) ? 1 : -1;
                        }
                    };
                }


                ArrayList<FmFileItem> folderList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
                int size = aoArrayList.size();
                FmFileItem item;

                // 폴더(7, 8)와 파일을 나눈다.
                for (int i = 0; i < size; i++)
                {
                    item = aoArrayList.get(i);
                    if (item.getFileExtType() == 7 || item.getFileExtType() == 8)
                    {
                        folderList.add(item);

                    }
                    else
                    {
                        fileList.add(item);
                    }
                }

                // Here comparator is one of the time comparators; folders get it as the
                // lowest-priority pass, under shared, inbox and up-folder ordering.
                Collections.sort(folderList, comparator);
                Collections.sort(folderList, sharedFolderComparator);
                Collections.sort(folderList, inboxComparator);
                Collections.sort(folderList, uplevelComparator);

                ArrayList<FmFileItem> todayList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> yesterdayList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> weekPeriodList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> monthPeriodList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> longtimePeriodList = new ArrayList<FmFileItem>();

                int folderCount = folderList.size();
                int todayCount = 0;
                int yesterdayCount = 0;
                int weekCount = 0;
                int monthCount = 0;
                int longtimeCount = 0;


                // Today's calendar is read once, so every file is compared against the same
                // moment, and a single second Calendar is reused for every file time; both use the
                // device's default time zone.
                Calendar todayCalendar = Calendar.getInstance();
                Calendar compareCalendar;
                compareCalendar = Calendar.getInstance();
                for (int i = 0,cnt = fileList.size(); i < cnt; i++)
                {
                    item = fileList.get(i);

                    long updateTime;

                    // The time used for bucketing matches the field the comparator sorts by for
                    // the same storage, so the order inside each bucket follows the same time the
                    // bucket was chosen by.
                    if(eStorageType.equals(EStorageType.Recent))
                    {
                        updateTime = item.lastAccessTime;

                    } else if(eStorageType.equals(EStorageType.Favorite))
                    {
                        if(eSortType.equals(ESortType.FavoriteDate))
                        {
                            // For Favorite storage sorted by FavoriteDate, this runs on the first
                            // file. The files are ordered by starredTime, aoArrayList is replaced
                            // by the folders followed by them and no headers are returned. With no files the loop never
                            // runs, and the usual date sections are built.
                            Collections.sort(fileList, comparator);

                            aoArrayList.clear();
                            aoArrayList.addAll(folderList);
                            aoArrayList.addAll(fileList);

                            HeaderSection[] headerList = new HeaderSection[0];
                            return headerList;
                        } else {
                            updateTime = item.m_nUpdateTime;
                        }
                    } else if(eStorageType.equals(EStorageType.NewShare) || eStorageType.equals(EStorageType.CoworkShare))
                    {
                        // Same later-of-update-and-create rule as the share comparator.
                        updateTime = (item.shareUpdateItem > item.shareCreateItem)? item.shareUpdateItem : item.shareCreateItem;
                    } else {
                        updateTime = item.m_nUpdateTime;
                    }

                    int cYear = todayCalendar.get(Calendar.YEAR);
                    int lYear = 0;

                    int cDay = todayCalendar.get(Calendar.DAY_OF_YEAR);
                    int lDay = 0;

                    // Bucketing compares only year and day of year; the time of day plays no part.
                    compareCalendar.setTimeInMillis(updateTime);

                    lYear = compareCalendar.get(Calendar.YEAR);
                    lDay = compareCalendar.get(Calendar.DAY_OF_YEAR);

                    // Every bucket test requires the same calendar year, so items from any other
                    // year go to the long-ago bucket. Example with today as day 100: day 99 is
                    // yesterday, day 95 passes 95 >= 93 and goes to the week bucket, day 75 passes
                    // 75 >= 70 and goes to the month bucket, day 60 goes to long ago.
                    if (cYear == lYear && cDay == lDay)
                    {
                        // 오늘
                        todayList.add(item);
                        todayCount++;

                    } else if (cYear == lYear && (cDay - 1) == lDay) {
                        // 어제
                        yesterdayList.add(item);
                        yesterdayCount++;
                    } else if (cYear == lYear && (cDay - 7) <= lDay) {
                        // 1주일 이내
                        weekPeriodList.add(item);
                        weekCount++;
                    } else if (cYear == lYear && (cDay - 30) <= lDay) {
                        // 1달 이내
                        monthPeriodList.add(item);
                        monthCount++;
                    } else {
                        longtimePeriodList.add(item);
                        longtimeCount++;
                    }
                }

                // Each bucket is sorted on its own with the chosen time comparator, so the newest
                // files come first under each heading.
                Collections.sort(todayList, comparator);
                Collections.sort(yesterdayList, comparator);
                Collections.sort(weekPeriodList, comparator);
                Collections.sort(monthPeriodList, comparator);
                Collections.sort(longtimePeriodList, comparator);

                aoArrayList.clear();
                aoArrayList.addAll(folderList);
                aoArrayList.addAll(todayList);
                aoArrayList.addAll(yesterdayList);
                aoArrayList.addAll(weekPeriodList);
                aoArrayList.addAll(monthPeriodList);
                aoArrayList.addAll(longtimePeriodList);

                // Header indices advance by the same counts the buckets received, in the same
                // order the buckets were appended above.
                if (folderList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.folder), 0));
                    nSectionIndex += folderCount;
                }
                if (todayList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.today), 0));
                    nSectionIndex += todayCount;
                }
                if (yesterdayList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.yesterday), 0));
                    nSectionIndex += yesterdayCount;
                }
                if (weekPeriodList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.weekAgo), 0));
                    nSectionIndex += weekCount;
                }
                if (monthPeriodList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.monthAgo), 0));
                    nSectionIndex += monthCount;
                }
                if (longtimePeriodList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.longTimeAgo), 0));
                }


                break;
            }
            case Size:

                // Ascending size, smallest first, with the up-folder entry kept first; folders
                // also receive this comparator as their first pass, below shared, inbox and
                // up-folder ordering.
                Comparator<FmFileItem> comparator = new Comparator<FmFileItem>()
                {
                    // size 순으로 정렬
                    public int compare(FmFileItem arg0, FmFileItem arg1)
                    {
                        if (arg0.isUpFolder() == true)
                        {
                            return -1;
                        }
                        if (arg1.isUpFolder() == true)
                        {
                            return 1;
                        }
                        // The three-way comparison returns 1, 0 or -1 directly instead of
                        // subtracting sizes.
                        return (arg0.getSize() > arg1.getSize()) ? 1 : (arg0.getSize() == arg1.getSize()) ? 0 : -1;
                    }
                };



                ArrayList<FmFileItem> folderList = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
                int size = aoArrayList.size();
                FmFileItem item;


                // 폴더(7, 8)와 파일을 나눈다.
                for (int i = 0; i < size; i++)
                {
                    item = aoArrayList.get(i);
                    if (item.getFileExtType() == 7 || item.getFileExtType() == 8)
                    {
                        folderList.add(item);

                    }
                    else
                    {
                        fileList.add(item);
                    }
                }

                Collections.sort(folderList, comparator);
                Collections.sort(folderList, sharedFolderComparator);
                Collections.sort(folderList, inboxComparator);
                Collections.sort(folderList, uplevelComparator);

                ArrayList<FmFileItem> lowerMegaSize1 = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> lowerMegaSize5 = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> lowerMegaSize10 = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> lowerMegaSize50 = new ArrayList<FmFileItem>();
                ArrayList<FmFileItem> lowerMegaSizeMore = new ArrayList<FmFileItem>();

                // Byte thresholds with 1 MB taken as 1024 * 1024: 1,048,576, 5,242,880, 10,485,760
                // and 52,428,800, all well within int range.
                int megabytes1 = 1024 * 1024;
                int megabytes5 = 1024 * 1024 * 5;
                int megabytes10 = 1024 * 1024 * 10;
                int megabytes50 = 1024 * 1024 * 50;

                int folderCount = folderList.size();
                int lower1Count = 0;
                int lower5Count = 0;
                int lower10Count = 0;
                int lower50Count = 0;
                int moreCount = 0;

                // Buckets are half-open ranges tested from the smallest up: a 3,000,000-byte file
                // fails the 1 MB test, passes the 5 MB test and lands in the second bucket, and a
                // file of exactly 1,048,576 bytes lands there too.
                for (int i = 0,cnt = fileList.size(); i < cnt; i++)
                {
                    item = fileList.get(i);

                    if (item.getSize() < megabytes1)
                    {
                        lower1Count++;
                        lowerMegaSize1.add(item);
                    }
                    else if (item.getSize() < megabytes5)
                    {
                        lower5Count++;
                        lowerMegaSize5.add(item);
                    }
                    else if (item.getSize() < megabytes10)
                    {
                        lower10Count++;
                        lowerMegaSize10.add(item);
                    }
                    else if (item.getSize() < megabytes50)
                    {
                        lower50Count++;
                        lowerMegaSize50.add(item);
                    }
                    else
                    {
                        moreCount++;
                        lowerMegaSizeMore.add(item);
                    }

                }

                Collections.sort(lowerMegaSize1, comparator);
                Collections.sort(lowerMegaSize5, comparator);
                Collections.sort(lowerMegaSize10, comparator);
                Collections.sort(lowerMegaSize50, comparator);
                Collections.sort(lowerMegaSizeMore, comparator);

                // Headers may be built before the list is rewritten because their indices come
                // from the bucket counts, not from positions in aoArrayList.
                if (folderList.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.folder), 0));
                    nSectionIndex += folderCount;
                }
                if (lowerMegaSize1.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.lower1MB), 0));
                    nSectionIndex += lower1Count;
                }
                if (lowerMegaSize5.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.lower5MB), 0));
                    nSectionIndex += lower5Count;
                }
                if (lowerMegaSize10.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.lower10MB), 0));
                    nSectionIndex += lower10Count;
                }
                if (lowerMegaSize50.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.lower50MB), 0));
                    nSectionIndex += lower50Count;
                }
                if (lowerMegaSizeMore.size() > 0)
                {
                    headerSectionList.add(new HeaderSection(nSectionIndex, res.getString(R.string.largeFile), 0));
                }

                // Appended in the same order as the headers above, keeping each header's index on
                // its group.
                aoArrayList.clear();
                aoArrayList.addAll(folderList);
                aoArrayList.addAll(lowerMegaSize1);
                aoArrayList.addAll(lowerMegaSize5);
                aoArrayList.addAll(lowerMegaSize10);
                aoArrayList.addAll(lowerMegaSize50);
                aoArrayList.addAll(lowerMegaSizeMore);

                break;

            // Other sort types add no headers and leave the list as it came in.
            default:
                break;
        }

        // Copies the collected headers into an array of the same length; no headers give a
        // zero-length array.
        int listSize = headerSectionList.size();
        HeaderSection[] stockArr = new HeaderSection[listSize];

        // ArrayList to Array Conversion
        for (index = 0; index < listSize; index++)
        {
            stockArr[index] = headerSectionList.get(index);
        }

        return stockArr;
    }

    /**
     * Builds a file item for a shared file. isMyFile is true only when the owner id equals the
     * logged-in user's id. The name is stored as given, extension included, and the ext type is
     * derived from that full name.
     */
    public static FmFileItem convertShareDataToFileItem(UIShareData data)
    {
        String strCurrentUserId = PoLinkUserInfo.getInstance().getUserData().userId;
        String strFileOwnerId = data.getOwnerId();

        FmFileItem item = new FmFileItem();

        item.shared = true;
        item.shareId = data.getShareId();
        item.m_strName = data.getFileName();
        item.isMyFile = (strCurrentUserId.equals(strFileOwnerId)) ? true : false;
        item.m_strFileId = data.getFileId();
        item.m_nSize = data.getFileSize();
        item.lastRevision = data.getFileLastRevision();
        item.m_nExtType = FmFileUtil.getExtType(item.m_strName);
        // The cast to long happens before multiplying by 1000, so second counts above 2,147,483 do
        // not overflow int when turned into milliseconds.
        item.m_nUpdateTime = ((long)data.getFileLastModifiedTime()) * 1000;
        item.m_bIsFolder = false;

        return item;
    }

    /**
     * Builds a file item from a history record, splitting the full file name into extension and
     * base name.
     */
    public static FmFileItem convertShareDataToFileItem(UIHistory data)
    {
        String strCurrentUserId = PoLinkUserInfo.getInstance().getUserData().userId;
        String strFileOwnerId = data.getFileInfo().getOwnerId();

        FmFileItem item = new FmFileItem();

        item.shared = true;

        // The work id is parsed only when it is non-empty and not the literal text "null";
        // otherwise shareId keeps its default. Long.valueOf still throws NumberFormatException for
        // other non-numeric text.
        if(!data.getWorkId().isEmpty() && !"null".equals(data.getWorkId()))
            item.shareId = Long.valueOf(data.getWorkId());

        item.m_strName= data.getFileInfo().getName();
        // Extension and ext type are taken from the full name before the line below strips the
        // extension; swapping these lines would compute them from the bare name.
        item.m_strExt = FmFileUtil.getFileExtString(item.m_strName);
        item.m_nExtType = FmFileUtil.getExtType(item.m_strName);
        item.m_strName = FmFileUtil.getFilenameWithoutExt(item.m_strName);
        item.isMyFile = (strCurrentUserId.equals(strFileOwnerId)) ? true : false;
        item.m_strFileId = data.getFileInfo().getId();
        item.m_nSize = data.getFileInfo().getSize();
        item.lastRevision = data.getFileInfo().getRevision();
        item.lastFileRevision = data.getFileInfo().getRevisionFile();
        item.ownerName = data.getUser().getName();
        item.m_nUpdateTime = ((long)data.getFileInfo().getLastModified()) * 1000;
        // Marked as a folder only for records of type "CREATETEAMFOLDER"; the null check comes
        // first, so a missing type gives false.
        item.m_bIsFolder = (data.getType() != null && data.getType().equals("CREATETEAMFOLDER")) ? true : false;
        item.noticeId = data.getIdNotice();

        return item;
    }

    /**
     * Builds a file item for a PDF conversion result. The item is always marked as the user's own
     * with file revision 1, and it is not marked shared.
     */
    public static FmFileItem convertPdfConvertDataToFileItem(UIHistory data)
    {
        FmFileItem item = new FmFileItem();

        item.m_strName= FmFileUtil.getFilenameWithoutExt(data.getPdfConvertInfo().getPdfName());
        item.m_strExt = data.getPdfConvertInfo().getExt();
        // Name and extension are set first because the ext type is computed from getFullFileName,
        // which is called on this item after both fields are filled.
        item.m_nExtType = FmFileUtil.getExtType(item.getFullFileName());
        item.isMyFile = true;
        item.m_strFileId = data.getPdfConvertInfo().getFileId();
        item.lastFileRevision = 1;
        item.ownerName = data.getUser().getName();
        item.m_nUpdateTime = ((long)data.getPdfConvertInfo().getConvertedTime()) * 1000;
        item.noticeId = data.getIdNotice();

        return item;
    }

    /**
     * Builds a file item from a system message; isMyFile compares the message's actor id with the
     * current user's id.
     */
    public static FmFileItem convertSystemMessageDataToFileItem(UISystemMessageData data)
    {
        String strCurrentUserId = PoLinkUserInfo.getInstance().getUserData().userId;
        String strFileOwnerId = data.getActorId();

        FmFileItem item = new FmFileItem();

        item.shared = true;
        // Long.parseLong throws NumberFormatException on a null or non-numeric share id, so the
        // conversion fails instead of leaving shareId at its default.
        item.shareId = Long.parseLong(data.getShareId());
        item.m_strName = data.getFileName();
        item.isMyFile = (strCurrentUserId.equals(strFileOwnerId)) ? true : false;
        item.m_strFileId = data.getFileId();
        item.m_nSize = data.getFileSize();
        item.lastRevision = 0;
        item.m_nUpdateTime = ((long)data.getLastModifiedTime()) * 1000;
        item.m_nExtType = FmFileUtil.getExtType(item.m_strName);
        // The extension string is derived from the ext type rather than cut from the name.
        item.m_strExt = FmFileUtil.getExtString(item.m_nExtType);
        // When the name ends with the extension, the extra -1 also removes the character before
        // it; e.g. "notes.txt" with extension "txt" has length 9, and 9 - 3 - 1 = 5 gives "notes".
        if (item.m_strName != null && item.m_strExt != null && item.m_strName.endsWith(item.m_strExt)) item.m_strName = item.m_strName.substring(0, item.m_strName.length() - item.m_strExt.length() - 1);
        item.m_bIsFolder = false;

        return item;
    }

    /**
     * Deletes a file or a whole directory tree depth first, children before their parent, because
     * File.delete removes only empty directories. It returns false at the first child that cannot
     * be deleted; whatever was removed before that stays removed and the rest stays in place.
     */
    public static boolean deleteDir(File dir)
    {
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            // File.list returns null when the path cannot be listed; then no children are visited
            // and the final delete decides the result.
            if(children != null )
            {
                for (int i = 0; i < children.length; i++)
                {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success)
                    {
                        return false;
                    }
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * 파라메터로 넘어온 경로에 "/" 를 붙인다. 마지막이 "/"일 경우는 붙이지 않는다.<br/>
     *
     * @param strPath
     *            대상 경로
     * @return 끝에 "/"가 붙은 대상 경로를 리턴
     */
    public static String addPathDelemeter(String strPath)
    {
        // Examples: "a/b" becomes "a/b/", "a/b/" is returned unchanged, and "" becomes "/".
        String strDelemeter = "/";

        if (strPath == null)
            return strPath;

        String strReturnPath = strPath;

        if (strReturnPath.endsWith("/") == false)
        {
            strReturnPath += strDelemeter;
        }

        return strReturnPath;
    }

    /**
     * 파라메터로 넘어온 파일이 존재하는지 여부를 체크한다.
     * 
     * @param strPath
     *            파일이 존재하는지 여부를 체크할 path를 전달 받는다.
     * @return 파일이 존재하는지 여부를 리턴한다.
     */
    public static boolean isFileExist(String strPath)
    {
        // Delegates to File.exists; a null path makes the File constructor throw
        // NullPointerException.
        boolean bReturn = true;

        File file = new File(strPath);

        if (file.exists() == false)
            bReturn = false;

        return bReturn;
    }

    /**
     * Returns File.getAbsolutePath for strPath, which resolves a relative path against the working
     * directory and keeps the last path segment.
     */
    public static String getAbsolutePathWithoutFileName(String strPath)
    {
        String strReturn = "";

        File file = new File(strPath);

        strReturn = file.getAbsolutePath();

        return strReturn;
    }
    
    /** 
     * 외부 Directory을 생성시 사용한다.
     * @param strPath directory Path
     */
    public static boolean createDirectory(String strPath)
    {
        // Returns true only when the path did not exist and mkdirs created it along with any
        // missing parents; a path that already exists, as a file or a directory, also gives false.
        boolean bSuccess = false;
        File file = new File(strPath);
        if (file.exists() == false)
        {
            bSuccess = file.mkdirs();
        }
        return bSuccess;
    }

    /**
     * Opens a new document from a bundled template: the asset is copied into the external cache
     * directory and the editor is launched on that copy through the launcher activity.
     */
    public static void startNewDocument(Activity activity, UINewDocData data)
    {
        // 5: 스캐너
        if ( data.getType() == 5 )
        {
            // The scanner is a separate package: it is launched directly when installed, otherwise
            // the market URL from PoLinkServiceUtil is opened.
            if (DeviceUtil.isInstalledApp(activity, "com.privenex.polarisscanner"))
            {
                Intent componentIntent = activity.getPackageManager().getLaunchIntentForPackage("com.privenex.polarisscanner");
                activity.startActivity(componentIntent);
            }
            else
            {
                String strScannerMarketUrl = PoLinkServiceUtil.getScannerMarketUrl(activity.getApplicationContext());
                Intent intent = new Intent();
                intent.setData(Uri.parse(strScannerMarketUrl));
                activity.startActivity(intent);
            }
            return;
        }

        String strTemplateImageFileName = data.getTemplateFilePath();
        
        // This marker value means there is no template file, so the empty-document flow takes
        // over.
        if( strTemplateImageFileName.equals("NeedToCreateNewFile"))
        {
            startEmptyDocument(activity,data);
            return;
        }
        
        // The result serves both as the asset folder that holds the template and as the extension
        // of the new file name.
        String strTemplatePath = UINewDocData.getFileExtension(data);
        
        int nOpenerFileType = 18;
        int nExtType = 24;
        
        // Only types 0, 1 and 2 have templates in this flow; any other type shows an error toast
        // and returns before anything is copied.
        switch (data.getType()) {
        case 0:
            nOpenerFileType = 18;
            nExtType = 24;
            break;
        case 1:
            nOpenerFileType = 20;
            nExtType = 20;
            break;
        case 2:
            nOpenerFileType = 19;
            nExtType = 19;
            break;
        default:
            Toast.makeText(activity, activity.getText(R.string.filemanager_file_create_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        
        File cacheDir = activity.getExternalCacheDir();
        String strFullPathTemplate = String.format("%s/%s", strTemplatePath , strTemplateImageFileName );
        // The copy's name is the last path segment of a freshly generated drive path; e.g. a path
        // ending in "/abc.docx" gives the cache-directory file "abc.docx".
        String strNewFilePathTarget = String.format("%s/%s", cacheDir, getNewFilePath(strTemplatePath).substring(getNewFilePath(strTemplatePath).lastIndexOf("/")+1));
        File fileCopy = new File(strNewFilePathTarget);
        
        AssetManager assetManager = activity.getResources().getAssets();
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream fileInputStream = assetManager.open(strFullPathTemplate);
             FileOutputStream fileOutputStream = new FileOutputStream(fileCopy)) {
            
            // The asset is copied in 1024-byte chunks.
            byte[] buffer = new byte[1024];
            int nIndex = 0;
            // read returns -1 at end of stream, which ends the loop; only the count actually read
            // is written, so the last partial chunk is not padded.
            while (( nIndex = fileInputStream.read(buffer)) > 0)
            {
                fileOutputStream.write(buffer ,0 ,nIndex);
            }
            
        } catch (FileNotFoundException e) {
            // Copy errors are only printed; execution continues to the launch below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

                // The boolean extra "template_file" is set on the editor intent before it is
                // wrapped for the launcher.
                Intent target = createPOTargetIntent(activity ,nExtType, nOpenerFileType, fileCopy.getAbsolutePath());
                target.putExtra("template_file", true);
                Intent launcher = createPOLauncherIntent(activity, target);
                activity.startActivity(launcher);
    }
    
    public static void startEmptyDocument(Activity activity, UINewDocData data)
    {
        // 5: 스캐너
        if ( data.getType() == 5 )
        {
            if (DeviceUtil.isInstalledApp(activity, "com.privenex.polarisscanner"))
            {
                Intent componentIntent = activity.getPackageManager().getLaunchIntentForPackage("com.privenex.polarisscanner");
                activity.startActivity(componentIntent);
            }
            else
            {
                String strScannerMarketUrl = PoLinkServiceUtil.getScannerMarketUrl(activity.getApplicationContext());
                Intent intent = new Intent();
                intent.setData(Uri.parse(strScannerMarketUrl));
                activity.startActivity(intent);
            }
            return;
        }

        // The new path is built from a generated name plus the extension from getFileExtension.
        String strNewFilePath = getNewFilePath(UINewDocData.getFileExtension(data));
        PoTempleteType templateType = PoTempleteType.No;
        Intent target = null;

        int nOpenerFileType = 18;
        int nExtType = 24;

        // Each supported type sets the opener file type and the ext type as a pair; the two values
        // are passed separately to createPOTargetIntent.
        switch( data.getType() )
        {
            case 0:
                nOpenerFileType = 18;
                nExtType = 24;
                templateType = PoTempleteType.Empty_Word;
                break;
            
            case 1:
                nOpenerFileType = 20;
                nExtType = 20;
                templateType = PoTempleteType.Empty_Sheet;
                break;
                
            case 2:
                nOpenerFileType = 19;
                nExtType = 19;
                templateType = PoTempleteType.Empty_Slide;
                break;
            
            case 3:
                nOpenerFileType = 3;
                nExtType = 11;
                templateType = PoTempleteType.Empty_HWP;
                break;
            
            case 4:
                nOpenerFileType = 12;
                nExtType = 21;
                templateType = PoTempleteType.Empty_Text;
                break;
                
            // 6: 음성 메모
            case 6:
                nOpenerFileType = 48;
                nExtType = 50;
                templateType = PoTempleteType.No;
                break;

            // Unsupported types set both values to -1 so the check below builds no target.
            default:
                nOpenerFileType = -1;
                nExtType = -1;
                templateType = PoTempleteType.No;
                break;
        }

        if( nExtType != -1 && nOpenerFileType != -1 )
        {
            target = createPOTargetIntent(activity ,nExtType, nOpenerFileType, strNewFilePath);
            target.putExtra("new_file", true);

            // Ext type 19 additionally gets "ppt_type" set to 1.
            if( nExtType == 19 )
                target.putExtra("ppt_type", 1);
        }

        Intent launcher = createPOLauncherIntent(activity, target);
        activity.startActivity(launcher);
    }

    public static String getNewFilePath(String strFileType )
    {
        String strPath = String.format("%s%s.%s", "PATH://drive/",FmFileUtil.getNewFileName(strFileType), strFileType );
        return strPath;
    }
    
    /**
     * Builds the editor intent: the activity class is picked by ext type, and a missing class
     * raises NullPointerException instead of returning null.
     */
    public static Intent createPOTargetIntent(Activity activity ,int nExtType , int nOpenerFileType , String strFilePath)
    {
        Class<?> targetClass = External.getActivityClassByExtensionType(nExtType);
        // 50, 51: 음성 메모
        if(nExtType == 50 || nExtType == 51)
        {
            // For ext types 50 and 51 the first lookup's result is replaced by the voice memo
            // class lookup.
            targetClass = External.getVoiceMemoActivtyClass(nExtType, true, false);
        }
        if (targetClass == null)
        {
            throw new NullPointerException("Target Class is NULL");
        }

        Intent target = new Intent(activity, targetClass);
        target.putExtra("file_type", nOpenerFileType);
        target.putExtra("key_filename", strFilePath);
        target.putExtra("Doc_open_mode", 1);
        target.putExtra("current_path","PATH://drive/");
        
        return target;
    }
    
    /**
     * Wraps a target intent for the file-manager launcher activity under the "runIntent" extra;
     * throws NullPointerException when no launcher class is available.
     */
    private static Intent createPOLauncherIntent(Activity activity , Intent target)
    {
        Class<?> launchClass = External.getFmLauncherClass();
        if(launchClass == null)
        {
            throw new NullPointerException("Launcher Class is NULL");
        }
        
        Intent intent = new Intent(activity ,launchClass);
        intent.putExtra("runIntent", target);
        
        return intent;
    }
    
    /**
     * Reads the bundled asset "json/advertisementinfo.json" as text and parses it as a JSON array.
     * Any I/O or parse failure is printed and returns null, so callers must handle null.
     */
    public static JSONArray getAdvertisementJsonForInfra(Context context)
    {
        JSONArray array = null;
        AssetManager assetManager = context.getResources().getAssets();
        InputStream assetStream = null;
        try 
        {
            assetStream = assetManager.open("json/advertisementinfo.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetStream));
            StringBuilder builder = new StringBuilder();
            
            String line;
            while( ( line = reader.readLine() ) != null )
            {
                // readLine strips line terminators, so each line gets a "\n" back; whitespace
                // between JSON tokens does not change the parsed array.
                builder.append(line+"\n");
            }
            array = new JSONArray(builder.toString());
        } catch ( FileNotFoundException e )
        {
            e.printStackTrace();
            return null;
        } catch (IOException e) 
        {
            e.printStackTrace();
            return null;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }finally
        {
            // The finally block runs on success and after every caught error, so the asset stream
            // is closed on each path; closing it also releases what the reader wraps.
            if( assetStream != null )
            {
                try {
                    assetStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return array;
    }
}
